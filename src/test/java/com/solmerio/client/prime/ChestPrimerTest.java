/*
 * Calls ChestPrimer.prime directly on whatever menu is set as the player's open menu, and compares
 * the chest with the layout PrimeLayout computed for it beforehand. It also checks that a menu
 * that is not a chest, and a chest for which PrimeLayout gives no layout, are left unchanged.
 */
package com.solmerio.client.prime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmerio.client.TestGame;
import com.solmerio.client.config.SortMode;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ChestPrimerTest {
    /** Primes the chest and checks that it ends at its layout, with the player's own slots untouched. */
    private static void assertPrimed(int rows, String slots) {
        // Slot rows*9 is the first player inventory slot after the chest's own, e.g. 27 for 3
        // rows; its stone must survive priming.
        ChestMenu chest = TestGame.openChest(rows, slots + " " + rows * 9 + "=stone*5");
        String target = TestGame.grid(Arrays.asList(PrimeLayout.compute(TestGame.contents(chest), rows, SortMode.ROW)));
        ChestPrimer.prime(Minecraft.getInstance());
        assertEquals(target, TestGame.grid(TestGame.contents(chest)));
        assertTrue(chest.getCarried().isEmpty());
        assertEquals("stone*5", chest.getSlot(rows * 9).getItem().toString());
    }

    @Test
    void primeReachesTheLayoutFromHardStartingStates() {
        // Full: every slot must be swapped.
        assertPrimed(1, "0=dirt*64 1=stone*64 2=dirt*64 3=stone*64 4=dirt*64 5=stone*64 6=dirt*64 7=stone*64 8=stone*64");
        // Slot 0 holds 64 stone and its target is 58.
        assertPrimed(1, "0=stone*64 1=dirt*2");
        // Each kind scattered behind the others.
        assertPrimed(3, "0=egg*3 2=dirt*7 5=stone*20 9=egg*5 14=dirt*1 19=stone*33 22=egg*16 25=sand*4 26=stone*1");
    }

    @Test
    void otherMenusAndChestsWithoutLayoutAreLeftAlone() {
        // A menu that is not a ChestMenu must not be touched by prime.
        AbstractContainerMenu furnace = new AbstractContainerMenu(2, 3) { };
        furnace.getSlot(0).set(new ItemStack(TestGame.item("coal"), 3));
        Minecraft.getInstance().player.containerMenu = furnace;
        ChestPrimer.prime(Minecraft.getInstance());
        assertEquals("coal*3", furnace.getSlot(0).getItem().toString());

        // Seventeen kinds in 18 slots give no layout, as PrimeLayoutTest checks, so prime must
        // change nothing.
        ChestMenu crowded = TestGame.openChest(2, PrimeLayoutTest.SIXTEEN_KINDS + " 17=ender_pearl*1");
        String before = TestGame.grid(TestGame.contents(crowded));
        ChestPrimer.prime(Minecraft.getInstance());
        assertEquals(before, TestGame.grid(TestGame.contents(crowded)));
    }
}
