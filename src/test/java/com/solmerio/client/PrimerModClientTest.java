/*
 * Runs the mod's client initializer in this JVM and checks that a press of P primes the open chest
 * on the next tick, and only while the config has the mod enabled.
 */
package com.solmerio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmerio.client.config.PrimerConfig;
import com.solmerio.client.config.SortMode;
import com.solmerio.client.prime.PrimeLayout;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ChestMenu;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PrimerModClientTest {
    @Test
    void primeKeySortsTheOpenChestInOneTick() {
        ChestMenu chest = TestGame.openChest(3, "0=dirt*5 1=stone*40 4=egg*16 6=stone*64 8=dirt*3 11=sand*9"
                + " 13=egg*3 17=cobblestone*20 20=stone*2 22=sand*30 26=dirt*1");
        // Taken before any tick: the unsorted grid and the layout the key should reach.
        String scramble = TestGame.grid(TestGame.contents(chest));
        String target = TestGame.grid(Arrays.asList(PrimeLayout.compute(TestGame.contents(chest), 3, SortMode.ROW)));
        new PrimerModClient().onInitializeClient();

        // Disabled, the press and the tick must leave the chest exactly as it was.
        PrimerConfig.get().enabled = false;
        KeyMapping.click(GLFW.GLFW_KEY_P);
        Minecraft.getInstance().tick();
        assertEquals(scramble, TestGame.grid(TestGame.contents(chest)));

        PrimerConfig.get().enabled = true;
        KeyMapping.click(GLFW.GLFW_KEY_P);
        Minecraft.getInstance().tick();
        assertEquals(target, TestGame.grid(TestGame.contents(chest)));
        // Priming must not leave an item held on the cursor.
        assertTrue(chest.getCarried().isEmpty());
    }
}
