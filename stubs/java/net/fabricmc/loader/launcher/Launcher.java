// Stand-in of the Fabric loader's start (the loader is not rebuilt): finds the mods, boots the real
// Mixin, loads the game and the mods through Mixin's transformer, calls the entrypoints and hands
// over to the stand-in game. Usage: Launcher [--gameDir DIR]
package net.fabricmc.loader.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    /** Loaded by the launcher's own class loader: the JDK, the Mixin library and its ASM, the libraries, the launcher. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "org.slf4j.", "org.lwjgl.", "net.fabricmc.loader.launcher."};

    static TransformingLoader loader;

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Path.of(entry).toUri().toURL());
        }
        // The jars in the mods folder join the class path, as the game's mods folder does.
        File[] jars = gameDir.resolve("mods").toFile().listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) for (File jar : jars) urls.add(jar.toURI().toURL());
        loader = new TransformingLoader(urls.toArray(URL[]::new));

        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.findResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }

        MixinBootstrap.init();
        for (JsonObject mod : mods) {
            if (!mod.has("mixins")) continue;
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        loader.transformer = LauncherMixinService.startDefaultPhase();

        // Game classes are named only as strings, so that each is loaded through the transformer.
        Class<?> fabricLoader = loader.loadClass("net.fabricmc.loader.api.FabricLoader");
        Object fabric = fabricLoader.getMethod("getInstance").invoke(null);
        fabricLoader.getMethod("load", Path.class, List.class).invoke(fabric, gameDir, mods);
        Method entrypoints = fabricLoader.getMethod("getEntrypoints", String.class, Class.class);
        String[][] kinds = {{"main", "net.fabricmc.api.ModInitializer", "onInitialize"},
                {"client", "net.fabricmc.api.ClientModInitializer", "onInitializeClient"}};
        for (String[] kind : kinds) {
            Class<?> type = loader.loadClass(kind[1]);
            for (Object entrypoint : (List<?>) entrypoints.invoke(fabric, kind[0], type)) {
                type.getMethod(kind[2]).invoke(entrypoint);
            }
        }
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Loads the game, the stand-ins and the mods with each class's bytes passed through Mixin's transformer. */
    static final class TransformingLoader extends URLClassLoader {
        IMixinTransformer transformer;

        TransformingLoader(URL[] urls) {
            super(urls, Launcher.class.getClassLoader());
        }

        /** The class file's bytes as found on the class path, or null. */
        byte[] readClass(String name) throws IOException {
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                return in == null ? null : in.readAllBytes();
            }
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT_FIRST) {
                if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes;
                try {
                    bytes = readClass(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
                // A class that is not on the class path may be one that Mixin generates.
                bytes = bytes == null ? transformer.generateClass(environment, name)
                        : transformer.transformClass(environment, name, bytes);
                if (bytes == null) throw new ClassNotFoundException(name);
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
