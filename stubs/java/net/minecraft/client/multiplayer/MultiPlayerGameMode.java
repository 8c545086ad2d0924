// Stand-in of the game's client game mode: a container click is applied at once to the player's open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        // A click meant for a menu that is no longer open is dropped, as the server would.
        if (menu != null && menu.containerId == containerId) menu.clicked(slot, button, input, player);
    }
}
