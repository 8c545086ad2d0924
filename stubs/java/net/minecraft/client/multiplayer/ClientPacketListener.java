// Stand-in of the game's connection: there is no game server, so a command is only logged.
package net.minecraft.client.multiplayer;

import org.slf4j.LoggerFactory;

public class ClientPacketListener {
    public void sendCommand(String command) {
        LoggerFactory.getLogger("connection").info("Command sent: /{}", command);
    }
}
