// Stand-in of the game's player: only its open menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    public AbstractContainerMenu containerMenu;
}
