/*
 * Adds a small Prime button to chest screens once each screen's init finishes, but only when the
 * config is enabled. Clicking the button runs ChestPrimer.prime on the client. Scrolling over it
 * cycles the saved sort mode and rebuilds its tooltip. The init hook stores the button in a field,
 * and the scroll hook reads that field to test whether the pointer is over the button. The button
 * paints a per-pixel texture from the detected compat mod in place of a text label.
 */
package com.solmerio.client.mixin;

import com.solmerio.client.compat.CompatMod;
import com.solmerio.client.config.PrimerConfig;
import com.solmerio.client.config.SortMode;
import com.solmerio.client.prime.ChestPrimer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.ChestMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class ChestButtonMixin extends Screen {

    /**
     * The shadowed fields give the panel's on-screen origin and width, which are used to anchor
     * the button.
     */
    @Shadow protected int leftPos;
    @Shadow protected int topPos;
    @Shadow protected int imageWidth;

    /**
     * Each screen instance has its own copy, which stays null on non-chest screens or when
     * disabled, so the scroll hook ignores those screens.
     */
    @Unique private MiniPrimeButton primer$primeButton;

    protected ChestButtonMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void addChestButton(CallbackInfo ci) {
        // The cast through Object lets mixin code treat itself as the target screen it is merged
        // into.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        if (!PrimerConfig.get().enabled) return;
        // Non-chest menus return here before the button field is set.
        if (!(screen.getMenu() instanceof ChestMenu)) return;

        CompatMod compat = CompatMod.detect();
        // Anchored to the inventory's right edge, offset per detected compat mod, near the top.
        int x = leftPos + imageWidth - compat.xOffset;
        int y = topPos + 5;
        primer$primeButton = new MiniPrimeButton(x, y, compat);
        addRenderableWidget(primer$primeButton);
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void primer$scrollToSwitchMode(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        // Any scroll direction cycles forward, because scrollX and scrollY are never read.
        MiniPrimeButton button = primer$primeButton;
        if (button != null && button.isMouseOver(mouseX, mouseY)) {
            button.cycleMode();
            // Setting a return value on this cancellable HEAD injection ends mouseScrolled, so the
            // screen's own scroll handling does not run while the pointer is over the button.
            cir.setReturnValue(true);
        }
    }

    /**
     * The chest Prime button: a small pixel texture from {@link CompatMod} drawn with
     * {@code fill()}, coloured by hover state. A {@link Button} subclass so it
     * participates in screen hit-testing / focus / narration like a normal widget;
     * {@link #extractContents} paints the texture instead of a text label.
     */
    @Unique
    private static class MiniPrimeButton extends Button {

        /**
         * These are RGB colours for the title, sort-order and hint parts of the tooltip.
         */
        private static final int LABEL_TITLE = 0xFFFFFF;
        private static final int LABEL_STATE = 0xB400B4;
        private static final int LABEL_TIP = 0xFFB126;

        private final CompatMod compat;

        public MiniPrimeButton(int x, int y, CompatMod compat) {
            // The button is square at compat.size, and its message is empty because the texture
            // serves as the label.
            super(x, y, compat.size, compat.size, Component.empty(),
                    b -> ChestPrimer.prime(Minecraft.getInstance()), Button.DEFAULT_NARRATION);
            this.compat = compat;

            // The tooltip text is fixed when it is created, so it reflects the mode at
            // construction until cycleMode replaces it.
            this.setTooltip(buildTooltip(PrimerConfig.get().sortMode));
        }

        void cycleMode() {
            PrimerConfig cfg = PrimerConfig.get();
            cfg.sortMode = cfg.sortMode.next();
            // The mode is saved right away so the next screen and later sessions start from it.
            cfg.save();
            this.setTooltip(buildTooltip(cfg.sortMode));
        }

        private static Tooltip buildTooltip(SortMode mode) {
            MutableComponent label = Component.empty()
                    .append(Component.literal("Prime Chest").withColor(LABEL_TITLE))
                    .append(Component.literal("\n\n"))
                    .append(Component.literal("Sort Order: ").withColor(LABEL_STATE))
                    .append(Component.literal(mode.displayName()).withColor(LABEL_STATE).withStyle(ChatFormatting.ITALIC))
                    .append(Component.literal("\n\n"))
                    .append(Component.literal(" - Use scroll wheel over this button to change the sort order.").withColor(LABEL_TIP));
            return Tooltip.create(label);
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            boolean hover = this.isHovered();
            char[][] tex = this.compat.texture;

            // Each texture character becomes one 1×1 fill, with the row index adding to y and the
            // column index to x, so an 8-by-8 texture covers 8×8 pixels; compat.color picks the
            // colour from the character and the hover state.
            for (int r = 0; r < tex.length; r++)
                for (int c = 0; c < tex[r].length; c++)
                    graphics.fill(x + c, y + r, x + c + 1, y + r + 1, this.compat.color(tex[r][c], hover));
        }
    }
}
