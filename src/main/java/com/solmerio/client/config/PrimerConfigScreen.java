/*
 * Settings screen with a centred title, one on/off toggle for enabled, and a Done button. Each
 * toggle writes the shared config and saves at once; closing saves again and returns to the parent
 * screen.
 */
package com.solmerio.client.config;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class PrimerConfigScreen extends Screen {
    private static final int ROW_WIDTH = 310;
    private static final int ROW_HEIGHT = 20;

    private final Screen parent;
    private final PrimerConfig config;

    public PrimerConfigScreen(Screen parent) {
        super(Component.translatable("chest-primer.config.title"));
        this.parent = parent;
        // Edits the shared singleton, so a toggle takes effect on the next key press without
        // reloading.
        this.config = PrimerConfig.get();
    }

    @Override
    protected void init() {
        // Centres the 310-wide row, e.g. width 854 gives x = 427 - 155 = 272, and places it a
        // quarter of the way down plus 24.
        int x = this.width / 2 - ROW_WIDTH / 2;
        int y = this.height / 4 + 24;

        int titleWidth = this.font.width(this.title);
        this.addRenderableWidget(new StringWidget(
                this.width / 2 - titleWidth / 2, 24, titleWidth, 9, this.title, this.font));

        this.addRenderableWidget(CycleButton.onOffBuilder(config.enabled)
                .create(x, y, ROW_WIDTH, ROW_HEIGHT,
                        Component.translatable("chest-primer.config.enabled"), (button, value) -> {
                            config.enabled = value;
                            config.save();
                        }));

        // Done is 200 wide, centred, 28 pixels above the bottom edge.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20).build());
    }

    @Override
    public void onClose() {
        config.save();
        // Guards only the screen change; the save above still runs when minecraft is null.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(parent);
        }
    }
}
