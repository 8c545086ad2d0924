package com.solmerio.client.prime;

import com.solmerio.client.config.PrimerConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side sorting of the open chest by sending pickup clicks, using the
 * cursor as the intermediary.
 *
 * <p>Each chest slot is driven toward its target ({@link PrimeLayout}) by
 * <b>forward transfers</b>: items are taken only from later slots, and whatever
 * remains on the cursor is dumped into later slots. Loops are bounded by step
 * counts.
 */
public final class ChestPrimer {

    /**
     * Caps every inner loop. If clicks stop changing the slots or the cursor, the loops would
     * otherwise never end.
     */
    private static final int MAX_STEPS = 200_000;

    private final MultiPlayerGameMode gameMode;
    private final Player player;
    private final AbstractContainerMenu menu;
    private final int containerId;
    private final int size;
    private final ItemStack[] target;

    private ChestPrimer(MultiPlayerGameMode gameMode, Player player, AbstractContainerMenu menu, int size, ItemStack[] target) {
        this.gameMode = gameMode;
        this.player = player;
        this.menu = menu;
        // Captured once, and every click is sent against this container id.
        this.containerId = menu.containerId;
        this.size = size;
        this.target = target;
    }

    /** Primes the currently open container, if it is a {@link ChestMenu}. */
    public static void prime(Minecraft client) {
        if (client == null || client.player == null || client.gameMode == null) return;
        if (!(client.player.containerMenu instanceof ChestMenu chestMenu)) return;

        // Only the first rows * 9 slots of a ChestMenu belong to the chest; the player inventory
        // slots come after them.
        int size = chestMenu.getRowCount() * 9;
        List<ItemStack> current = new ArrayList<>(size);
        for (int i = 0; i < size; i++) current.add(chestMenu.getSlot(i).getItem());

        ItemStack[] target = PrimeLayout.compute(current, chestMenu.getRowCount(), PrimerConfig.get().sortMode);
        // Null means there is nothing to do: the chest is empty, holds too many kinds, or cannot
        // fit its contents.
        if (target == null) return;

        new ChestPrimer(client.gameMode, client.player, chestMenu, size, target).run();
    }

    private void run() {
        // Starts at -1 so a first pass that yields 0 matches still counts as progress.
        int previousMatches = -1;
        // Each pass resolves every slot in order; further passes pick up what earlier
        // ones could not reach. Stops once all slots match or a pass makes no progress.
        for (int pass = 0; pass < size + 2; pass++) {
            for (int t = 0; t < size; t++) {
                resolve(t);
            }
            recoverStrandedCursor();
            int matches = matchingSlots();
            // Stops when a pass gains no matches, so layouts that keep oscillating end after at
            // most size + 2 passes.
            if (matches == size || matches <= previousMatches) return;
            previousMatches = matches;
        }
    }

    private int matchingSlots() {
        int matches = 0;
        for (int s = 0; s < size; s++) {
            if (matchesTarget(s)) matches++;
        }
        return matches;
    }

    // ===== Per-slot resolution =====

    /** Drives a single slot to its target using only forward clicks. */
    private void resolve(int t) {
        // The loop rereads slot() and carried() after every click, so it relies on each click
        // updating the menu at once.
        int guard = 0;
        while (!matchesTarget(t)) {
            if (++guard > MAX_STEPS) return;

            ItemStack want = target[t];
            ItemStack have = slot(t);

            if (want.isEmpty()) {
                // Target is empty → pick up the contents and dump them forward.
                pickAll(t);
                dumpForward(t);
                // Returns even if items remain on the cursor; recoverStrandedCursor deals with
                // them at the end of the pass.
                return;
            }

            Item desired = want.getItem();
            int needTotal = want.getCount();

            // Wrong item here → pick it up and dump it forward.
            if (!have.isEmpty() && !have.is(desired)) {
                pickAll(t);
                dumpForward(t);
                continue;
            }

            int present = have.isEmpty() ? 0 : have.getCount();
            if (present > needTotal) {
                // Overshot — pick up, place back exactly the wanted amount, then dump the excess.
                pickAll(t);
                // Puts back exactly needTotal. For example, holding 50 with a target of 40 places
                // 40 and leaves 10 to dump.
                placeExact(t, needTotal);
                dumpForward(t);
                return;
            }

            int shortfall = needTotal - present;
            int source = findForwardSource(desired, t);
            if (source == -1) return; // no forward source; a later pass may retry
            pickAll(source);
            // Example: target 40, present 10, source holds 64. That gives shortfall 30, so 30 are
            // placed and 34 are dumped forward.
            int moved = Math.min(carried().getCount(), shortfall);
            placeExact(t, moved);
            if (!carried().isEmpty()) dumpForward(t); // only the excess remains
        }
    }

    // ===== Cursor dump =====

    /**
     * Places the cursor's items into forward slots — receivers that still need them,
     * swapped into conflicting slots whose target is this item, or dropped into empty
     * forward slots. The cursor may end still carrying items when nothing fits.
     */
    private void dumpForward(int t) {
        int guard = 0;
        while (!carried().isEmpty()) {
            if (++guard > MAX_STEPS) return;
            Item carriedItem = carried().getItem();
            int carriedCount = carried().getCount();

            // A) a forward slot whose target still needs it
            int receiver = findReceiver(carriedItem, t);
            if (receiver != -1) {
                // Room is what the receiver's target still lacks, which can be less than a full
                // stack.
                int room = target[receiver].getCount() - countOf(receiver, carriedItem);
                placeExact(receiver, Math.min(carriedCount, room));
                continue;
            }

            // B) swap into a conflicting slot whose target can take the whole cursor
            int swap = findSwapTarget(carriedItem, t, carriedCount);
            if (swap != -1) {
                // Left-clicking a different item swaps it with the cursor. The displaced stack
                // becomes the new cursor and is dumped on the next iteration.
                leftClick(swap);
                continue;
            }

            // C) otherwise drop it in an empty forward slot and keep sweeping
            int empty = findEmptyForward(t);
            if (empty != -1) {
                leftClick(empty);
                continue;
            }

            // D) no empty forward slot → swap into the conflicting slot with the largest target,
            // even if it overshoots
            int overshoot = findAnySwapTarget(carriedItem, t);
            if (overshoot == -1) return;
            leftClick(overshoot);
        }
    }

    // ===== Queries =====

    private boolean matchesTarget(int s) {
        ItemStack want = target[s];
        ItemStack have = slot(s);
        if (want.isEmpty()) return have.isEmpty();
        // Compares only item and count, not components.
        return !have.isEmpty() && have.is(want.getItem()) && have.getCount() == want.getCount();
    }

    private int countOf(int s, Item item) {
        ItemStack have = slot(s);
        return (!have.isEmpty() && have.is(item)) ? have.getCount() : 0;
    }

    /** A forward slot holding the given item. */
    private int findForwardSource(Item item, int after) {
        // Scans only slots after `after`, so slots that are already resolved are never disturbed.
        for (int s = after + 1; s < size; s++) {
            ItemStack have = slot(s);
            if (!have.isEmpty() && have.is(item)) return s;
        }
        return -1;
    }

    /** A forward slot whose target accepts this item and still needs more (empty or already that item). */
    private int findReceiver(Item item, int after) {
        for (int s = after + 1; s < size; s++) {
            if (!target[s].is(item)) continue;
            ItemStack have = slot(s);
            boolean acceptable = have.isEmpty() || have.is(item);
            if (acceptable && countOf(s, item) < target[s].getCount()) return s;
        }
        return -1;
    }

    /** A forward slot whose target is the item with at least {@code carriedCount}, but which holds another item. */
    private int findSwapTarget(Item item, int after, int carriedCount) {
        for (int s = after + 1; s < size; s++) {
            if (!target[s].is(item) || target[s].getCount() < carriedCount) continue;
            ItemStack have = slot(s);
            if (!have.isEmpty() && !have.is(item)) return s;
        }
        return -1;
    }

    /** A forward slot whose target matches the item but conflicts — the largest conflicting target wins. */
    private int findAnySwapTarget(Item item, int after) {
        int best = -1;
        int bestWant = -1;
        for (int s = after + 1; s < size; s++) {
            if (!target[s].is(item)) continue;
            ItemStack have = slot(s);
            if (!have.isEmpty() && !have.is(item) && target[s].getCount() > bestWant) {
                bestWant = target[s].getCount();
                best = s;
            }
        }
        return best;
    }

    private int findEmptyForward(int after) {
        for (int s = after + 1; s < size; s++) {
            if (slot(s).isEmpty()) return s;
        }
        return -1;
    }

    /**
     * Safety net for items left on the cursor after a pass: repeatedly places them
     * into the first empty slot or non-full slot of the same item, rescanning from
     * slot 0 each time, at most {@code size + 1} times.
     */
    private void recoverStrandedCursor() {
        int guard = 0;
        // At most size + 1 placements.
        while (!carried().isEmpty() && guard++ <= size) {
            Item carriedItem = carried().getItem();
            int spot = -1;
            for (int s = 0; s < size; s++) {
                ItemStack have = slot(s);
                // Rescans from slot 0, so it may disturb resolved slots. The next pass's match
                // count reflects this.
                if (have.isEmpty() || (have.is(carriedItem) && have.getCount() < have.getMaxStackSize())) {
                    spot = s;
                    break;
                }
            }
            if (spot == -1) return; // nowhere to put it — accept the stranded stack
            leftClick(spot);
        }
    }

    // ===== Slot helpers =====

    private ItemStack slot(int s) {
        return menu.getSlot(s).getItem();
    }

    private ItemStack carried() {
        return menu.getCarried();
    }

    private void leftClick(int s) {
        gameMode.handleContainerInput(containerId, s, 0, ContainerInput.PICKUP, player);
    }

    private void rightClick(int s) {
        // Button 1 with a carried stack places a single item.
        gameMode.handleContainerInput(containerId, s, 1, ContainerInput.PICKUP, player);
    }

    /** Picks the slot's whole stack up onto the cursor (left-click). */
    private void pickAll(int s) {
        // Assumes an empty cursor. With a stack already carried, a left click merges or swaps
        // instead.
        leftClick(s);
    }

    /**
     * Places exactly {@code n} items from the cursor into slot {@code s}: one left-click
     * when that places the whole cursor or fills the slot exactly, otherwise {@code n}
     * right-clicks.
     */
    private void placeExact(int s, int n) {
        if (n <= 0) return;
        ItemStack cursor = carried();
        int room = cursor.getMaxStackSize() - countOf(s, cursor.getItem());

        // Example: cursor 30, n 30, empty slot with room 64, so a single click.
        if (n == cursor.getCount() && room >= n) {
            leftClick(s);                 // dump the whole cursor in one click
            return;
        }
        // Example: the slot holds 50 of a 64-stack and n is 14, so one click fills it to 64 and
        // the rest stays carried.
        if (n == room) {
            leftClick(s);                 // fill the slot exactly in one click; the rest stays on the cursor
            return;
        }
        // Otherwise n separate clicks; n = 7 sends 7 clicks.
        for (int i = 0; i < n; i++) {
            rightClick(s);                // place one at a time
        }
    }
}
