// Stand-in of the game's registries: a fixed list of items with their max stack sizes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * An unknown id gives null here, while the game's defaulted item registry gives air.
     */
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        String items = "stone:64 dirt:64 cobblestone:64 oak_log:64 oak_planks:64 sand:64 gravel:64 glass:64"
                + " coal:64 iron_ingot:64 gold_ingot:64 diamond:64 redstone:64 wheat_seeds:64 bone:64"
                + " string:64 ender_pearl:16 egg:16 snowball:16 bucket:16 diamond_sword:1 iron_pickaxe:1";
        for (String entry : items.split(" ")) {
            String[] idAndMax = entry.split(":");
            ITEM.register(Identifier.withDefaultNamespace(idAndMax[0]), new Item(Integer.parseInt(idAndMax[1])));
        }
    }
}
