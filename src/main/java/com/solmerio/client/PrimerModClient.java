/*
 * Client setup that loads the config, registers a key defaulting to P, and at the end of each
 * client tick drains queued presses. It calls ChestPrimer.prime once per press while the config is
 * enabled.
 */
package com.solmerio.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.solmerio.client.config.PrimerConfig;
import com.solmerio.client.prime.ChestPrimer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class PrimerModClient implements ClientModInitializer {
    private static KeyMapping primeKey;

    @Override
    public void onInitializeClient() {
        // Loads or creates the config file at startup instead of on the first key press.
        PrimerConfig.get();

        primeKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.chest-primer.prime",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_P,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops because several presses can queue within one tick; presses made while disabled
            // are still consumed, so they never fire later.
            while (primeKey.consumeClick()) {
                if (!PrimerConfig.get().enabled) {
                    continue;
                }
                ChestPrimer.prime(client);
            }
        });
    }
}
