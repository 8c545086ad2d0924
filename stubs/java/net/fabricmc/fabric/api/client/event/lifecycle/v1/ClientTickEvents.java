// Stand-in of Fabric API's client tick event: the stand-in game runs its listeners at the end of each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    public interface EndTick {
        void onEndTick(Minecraft client);
    }

    public static final class Event {
        private final List<EndTick> listeners = new ArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        /** Runs the listeners in the order they were registered. */
        public void invoke(Minecraft client) {
            for (EndTick listener : listeners) listener.onEndTick(client);
        }
    }
}
