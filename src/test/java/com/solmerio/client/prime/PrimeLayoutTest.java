package com.solmerio.client.prime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solmerio.client.TestGame;
import com.solmerio.client.config.SortMode;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PrimeLayoutTest {
    /** Sixteen kinds of item, one of each. */
    static final String SIXTEEN_KINDS = "0=stone*1 1=dirt*1 2=cobblestone*1 3=oak_log*1 4=oak_planks*1 5=sand*1"
            + " 6=gravel*1 7=glass*1 8=coal*1 9=iron_ingot*1 10=gold_ingot*1 11=diamond*1 12=redstone*1"
            + " 13=wheat_seeds*1 14=bone*1 15=string*1";

    private static ItemStack[] compute(int rows, String slots, SortMode mode) {
        return PrimeLayout.compute(TestGame.contents(TestGame.openChest(rows, slots)), rows, mode);
    }

    private static String layout(int rows, String slots, SortMode mode) {
        return TestGame.grid(Arrays.asList(compute(rows, slots, mode)));
    }

    @Test
    void noLayoutForEmptyCrowdedOrOverfullChests() {
        assertNull(PrimeLayout.compute(Collections.nCopies(9, ItemStack.EMPTY), 1, SortMode.ROW));
        assertNotNull(compute(2, SIXTEEN_KINDS, SortMode.ROW));
        assertNull(compute(2, SIXTEEN_KINDS + " 16=ender_pearl*1", SortMode.ROW));
        // 600 stone need 10 full stacks, and one row has 9 slots.
        assertNull(compute(1, "0=stone*600", SortMode.ROW));
    }

    @Test
    void kindsGetRunsOrderedByCountFilledOnePerCellFirst() {
        // 130 stone over three slots merge and, with 5 cells, fill 64, 63, 1, 1, 1; eggs stack to 16.
        assertEquals("  row 0: stone*64 stone*63 stone*1 stone*1 stone*1 egg*16 egg*2 egg*1 egg*1\n",
                layout(1, "0=stone*64 1=egg*10 2=stone*64 3=egg*10 4=stone*2", SortMode.ROW));
        // Equal counts go by id path; swords stack to 1; no kind gets more cells than items.
        assertEquals("  row 0: cobblestone*1 cobblestone*1 diamond_sword*1 diamond_sword*1 dirt*1 dirt*1 - - -\n",
                layout(1, "0=dirt*2 1=diamond_sword*1 2=cobblestone*2 3=diamond_sword*1", SortMode.ROW));
    }

    @Test
    void runBoundariesMoveToLineEdgesWhereCountsAllow() {
        // The boundary at 14 grows to 18 rather than shrinking to 9: the smaller shift comes first.
        assertEquals("  row 0: stone*64 stone*64 stone*17 stone*1 stone*1 stone*1 stone*1 stone*1 stone*1\n"
                        + "  row 1: stone*1 stone*1 stone*1 stone*1 stone*1 stone*1 stone*1 stone*1 stone*1\n"
                        + "  row 2: dirt*64 dirt*64 dirt*16 dirt*1 dirt*1 dirt*1 dirt*1 dirt*1 dirt*1\n",
                layout(3, "0=dirt*64 1=stone*64 2=dirt*64 3=stone*64 4=dirt*22 5=stone*32", SortMode.ROW));
        // The boundary at 8 moves to 9; the one at 15 stays, as the eggs keep their 3 cells.
        assertEquals("  row 0: stone*64 stone*64 stone*64 stone*3 stone*1 stone*1 stone*1 stone*1 stone*1\n"
                        + "  row 1: dirt*5 dirt*1 dirt*1 dirt*1 dirt*1 dirt*1 egg*1 egg*1 egg*1\n",
                layout(2, "0=stone*64 5=stone*64 9=stone*64 17=stone*8 3=dirt*10 12=egg*3", SortMode.ROW));
        // Column order runs down each column of 2 rows; the boundary at 9 shrinks to 8.
        assertEquals("  row 0: stone*64 stone*1 stone*1 stone*1 dirt*21 dirt*1 dirt*1 dirt*1 dirt*1\n"
                        + "  row 1: stone*30 stone*1 stone*1 stone*1 dirt*1 dirt*1 dirt*1 dirt*1 dirt*1\n",
                layout(2, "0=stone*64 1=stone*36 2=dirt*30", SortMode.COLUMN));
    }
}
