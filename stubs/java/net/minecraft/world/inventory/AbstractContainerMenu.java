// Stand-in of the game's container menu: its slots, the carried stack and the game's pickup click rule.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId, int slotCount) {
        this.containerId = containerId;
        for (int i = 0; i < slotCount; i++) slots.add(new Slot());
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    /**
     * A pickup click: button 0 takes the whole stack, puts the cursor down, merges it up to the
     * max stack size or swaps it; button 1 takes half, rounded up, or puts one item down.
     */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (input != ContainerInput.PICKUP || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack have = slot.getItem();
        if (carried.isEmpty()) {
            if (have.isEmpty()) return;
            int take = button == 0 ? have.getCount() : (have.getCount() + 1) / 2;
            carried = new ItemStack(have.getItem(), take);
            slot.set(take == have.getCount() ? ItemStack.EMPTY : new ItemStack(have.getItem(), have.getCount() - take));
        } else if (!have.isEmpty() && !have.is(carried.getItem())) {
            slot.set(carried);
            carried = have;
        } else {
            int put = Math.min(button == 0 ? carried.getCount() : 1, carried.getMaxStackSize() - have.getCount());
            if (put <= 0) return;
            slot.set(new ItemStack(carried.getItem(), have.getCount() + put));
            carried = put == carried.getCount() ? ItemStack.EMPTY : new ItemStack(carried.getItem(), carried.getCount() - put);
        }
    }
}
