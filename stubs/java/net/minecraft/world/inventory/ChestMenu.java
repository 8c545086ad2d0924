// Stand-in of the game's chest menu: the chest's rows of 9 slots, then the player's 36.
package net.minecraft.world.inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;

    public ChestMenu(int containerId, int rows) {
        super(containerId, rows * 9 + 36);
        this.rows = rows;
    }

    public int getRowCount() {
        return rows;
    }
}
