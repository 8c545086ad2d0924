// Stand-in of the game's item stack, never changed once made.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean is(Item item) {
        return !isEmpty() && this.item == item;
    }

    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    /** As the stand-in game prints a slot: {@code stone*20}, or {@code -} when empty. */
    @Override
    public String toString() {
        return isEmpty() ? "-" : BuiltInRegistries.ITEM.getKey(item).getPath() + "*" + count;
    }
}
