// Stand-in of the game client (Minecraft is not rebuilt): the local player, its game mode and the screen holder.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player = new LocalPlayer();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Gui gui = new Gui(this);
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** One client tick: here only its end, which Fabric API's listeners hook. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoke(this);
    }
}
