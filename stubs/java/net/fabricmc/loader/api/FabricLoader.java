// Stand-in of the Fabric Loader's API: the game directory and the mods that the launcher in stubs/ found.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir = Path.of("run");
    private List<JsonObject> mods = List.of();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Takes the game directory and the fabric.mod.json of each mod; the launcher calls it before any entrypoint. */
    public void load(Path gameDir, List<JsonObject> mods) {
        this.gameDir = gameDir;
        this.mods = mods;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return getModIds().contains(id);
    }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
        return ids;
    }

    /** A new instance of each class that the mods list under this entrypoint key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    Class<?> cls = Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader());
                    entrypoints.add(type.cast(cls.getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
