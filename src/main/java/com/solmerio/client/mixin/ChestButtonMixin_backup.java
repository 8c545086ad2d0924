/*
 * Adds a 10×10 button labelled "p" to chest screens after init. Clicking it sends the "primechest"
 * command over the player's connection instead of sorting on the client. Its distance from the
 * right edge depends on whether the Inventory Profiles Next mod is loaded.
 */
package com.solmerio.client.mixin;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class ChestButtonMixin_backup extends Screen {

    @Shadow protected int leftPos;
    @Shadow protected int topPos;
    @Shadow protected int imageWidth;

    protected ChestButtonMixin_backup(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void addChestButton(CallbackInfo ci) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        // No config check is made here, so every chest screen gets the button.
        if (!(screen.getMenu() instanceof ChestMenu)) return;

        // Anchored to the inventory's right edge; shifted further left when Inventory Profiles Next is loaded.
        boolean hasIPN = FabricLoader.getInstance().isModLoaded("inventoryprofilesnext");
        // With that mod loaded, the button sits 64 pixels left of the panel's right edge, and
        // otherwise 20.
        int xOffset = hasIPN ? 64 : 20;
        int x = leftPos + imageWidth - xOffset;
        int y = topPos + 5;
        Button primeButton = Button.builder(Component.literal("p"), b -> {
            Minecraft client = Minecraft.getInstance();
            // The click does nothing when there is no player or no connection to send the command
            // through.
            if (client.player == null || client.player.connection == null) return;
            client.player.connection.sendCommand("primechest");
        }).bounds(x, y, 10, 10).build();
        this.addRenderableWidget(primeButton);

    }
}
