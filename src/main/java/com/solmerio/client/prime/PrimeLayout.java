package com.solmerio.client.prime;

import com.solmerio.client.config.SortMode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Target-layout computation for {@link ChestPrimer}.
 *
 * <p>Each unique item gets a contiguous run of cells (in row or column traversal
 * order), at least enough to hold its total count at full stack size. Spare cells
 * go to the items with the fewest cells, and run boundaries are shifted where
 * possible so they fall on a line edge. Within its run, each item gets one per
 * cell first, then the remainder fills cells up to the max stack size in order.
 */
public final class PrimeLayout {

    /**
     * Containers with more kinds than this get no layout.
     */
    public static final int MAX_UNIQUE_ITEMS = 16;

    private PrimeLayout() {}

    /**
     * @param currentSlots the open container's slots in order (index == slot id)
     * @param rows         container rows (chests: {@code rows * 9} slots)
     * @return the target stack for every slot, or {@code null} when the container is
     *         empty, holds more than {@link #MAX_UNIQUE_ITEMS} unique items, or the
     *         contents need more full-stack cells than there are slots
     */
    public static ItemStack[] compute(List<ItemStack> currentSlots, int rows, SortMode mode) {
        int totalSlots = currentSlots.size();

        // Tally totals per unique item.
        Map<Item, Integer> itemCounts = new LinkedHashMap<>();
        // Counts merge by Item alone, and the target stacks are built without components.
        for (ItemStack stack : currentSlots) {
            if (stack.isEmpty()) continue;
            Item item = stack.getItem();
            itemCounts.put(item, itemCounts.getOrDefault(item, 0) + stack.getCount());
        }
        if (itemCounts.isEmpty()) return null;

        int uniqueCount = itemCounts.size();
        if (uniqueCount > MAX_UNIQUE_ITEMS) return null;

        // Deterministic order: most items first, ties by id path, then full id.
        List<Item> uniqueItems = new ArrayList<>(itemCounts.keySet());
        // Sorting makes the result independent of the map's insertion order.
        uniqueItems.sort(Comparator
                .comparingInt((Item item) -> itemCounts.get(item)).reversed()
                .thenComparing(item -> BuiltInRegistries.ITEM.getKey(item).getPath())
                .thenComparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()));

        int[] counts = new int[uniqueCount];
        int[] maxStack = new int[uniqueCount];
        int[] minCells = new int[uniqueCount];
        int totalMinCells = 0;
        for (int i = 0; i < uniqueCount; i++) {
            Item item = uniqueItems.get(i);
            counts[i] = itemCounts.get(item);
            maxStack[i] = new ItemStack(item).getMaxStackSize(); // 1 / 16 / 64 in vanilla
            // Ceiling division: 130 items with a stack size of 64 need 3 cells.
            minCells[i] = (counts[i] + maxStack[i] - 1) / maxStack[i];
            totalMinCells += minCells[i];
        }
        if (totalMinCells > totalSlots) return null; // contents don't fit

        int[] cells = new int[uniqueCount];
        int assigned = 0;
        for (int i = 0; i < uniqueCount; i++) {
            cells[i] = minCells[i];
            assigned += minCells[i];
        }

        // Give spare slots one at a time to the item with the fewest cells (never more cells than items).
        for (int remaining = totalSlots - assigned; remaining > 0; remaining--) {
            int pick = -1;
            for (int i = 0; i < uniqueCount; i++) {
                // cells < counts keeps at least one item per cell. Strict < gives ties to the
                // lower index, which is the larger count.
                if (cells[i] < counts[i] && (pick == -1 || cells[i] < cells[pick])) {
                    pick = i;
                }
            }
            // Every item already has one cell per item, so the remaining slots stay empty at the
            // end.
            if (pick == -1) break;
            cells[pick]++;
        }

        // Alignment tuning: shift cells between adjacent runs so boundaries fall on a line edge.
        int lineSize = (mode == SortMode.COLUMN) ? rows : 9;
        int boundary = 0;
        for (int i = 0; i < uniqueCount - 1; i++) {
            boundary += cells[i];
            // Example: boundary 12, line 9 gives offset 3. Shrink 3 beats grow 6, so -3 is tried
            // first.
            int offset = boundary % lineSize;
            if (offset == 0) continue;
            int grow = lineSize - offset; // 1..lineSize-1
            int shrink = offset;        // 1..lineSize-1
            // Try the smaller shift first.
            int[] deltas = (shrink <= grow) ? new int[]{-shrink, grow} : new int[]{grow, -shrink};
            for (int delta : deltas) {
                if (canShift(cells, counts, minCells, i, delta)) {
                    cells[i] += delta;
                    cells[i + 1] -= delta;
                    // Later boundaries are measured from the shifted position, and runs before i
                    // keep their size.
                    boundary += delta;
                    break;
                }
            }
        }

        // Slot indices in traversal order for the sort mode.
        int[] order = traversalOrder(rows, mode);

        // Slots beyond the last run stay empty.
        ItemStack[] target = new ItemStack[totalSlots];
        for (int i = 0; i < totalSlots; i++) target[i] = ItemStack.EMPTY;

        int cursor = 0;
        for (int i = 0; i < uniqueCount; i++) {
            Item item = uniqueItems.get(i);
            int owned = cells[i];
            // One item in every owned cell first.
            for (int k = 0; k < owned; k++) {
                target[order[cursor + k]] = new ItemStack(item, 1);
            }
            // Then fill the owned cells in order up to the max stack size with the remaining count.
            int surplus = counts[i] - owned;
            // Always fits because cells ≥ minCells. For example, 130 items in 5 cells of 64 become
            // 64, 63, 1, 1, 1.
            for (int k = 0; k < owned && surplus > 0; k++) {
                int slotIndex = order[cursor + k];
                int current = target[slotIndex].getCount();
                int capacity = maxStack[i] - current;
                int add = Math.min(capacity, surplus);
                if (add > 0) {
                    target[slotIndex] = new ItemStack(item, current + add);
                    surplus -= add;
                }
            }
            cursor += owned;
        }
        return target;
    }

    /** True when cells can move between runs i and i+1 without going below either minimum or above either count. */
    private static boolean canShift(int[] cells, int[] counts, int[] minCells, int i, int delta) {
        int j = i + 1;
        // Growing run i takes cells from j: i may not exceed its count, and j may not drop below
        // its minimum.
        if (delta > 0) return counts[i] - cells[i] >= delta && cells[j] - delta >= minCells[j];
        int give = -delta;
        return cells[i] - give >= minCells[i] && counts[j] - cells[j] >= give;
    }

    /** Slots by traversal index: row-major by default, column-major (down each column, columns left→right) for COLUMN. */
    private static int[] traversalOrder(int rows, SortMode mode) {
        int[] order = new int[rows * 9];
        int idx = 0;
        if (mode == SortMode.COLUMN) {
            for (int c = 0; c < 9; c++)
                for (int r = 0; r < rows; r++) order[idx++] = r * 9 + c;
        } else {
            for (int s = 0; s < rows * 9; s++) order[idx++] = s;
        }
        return order;
    }
}
