/*
 * Keeps the client settings as a lazily loaded singleton, stored as pretty-printed JSON in the
 * Fabric config directory. get loads once and caches the result. load reads the file through Gson,
 * and falls back to defaults, written back to disk, when the file is missing, unreadable or empty.
 * Callers change the public fields directly and then call save.
 */
package com.solmerio.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solmerio.PrimerMod;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimerConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrimerMod.MOD_ID + "/config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("chest-primer.json");

    private static PrimerConfig instance;

    public boolean enabled = true;
    public SortMode sortMode = SortMode.ROW;

    public static PrimerConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static PrimerConfig load() {
        if (Files.exists(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH)) {
                PrimerConfig loaded = GSON.fromJson(reader, PrimerConfig.class);
                if (loaded != null) {
                    // An explicit null or an unrecognised enum name in the JSON leaves sortMode
                    // null, so it is reset to ROW.
                    if (loaded.sortMode == null) {
                        loaded.sortMode = SortMode.ROW;
                    }
                    return loaded;
                }
            } catch (Exception e) {
                LOGGER.warn("Failed to read Primer config at {}, falling back to defaults", PATH, e);
            }
        }
        // Reached on a missing file, JSON that parses to null such as an empty file, or a read
        // error; in that last case save overwrites the bad file with defaults.
        PrimerConfig fresh = new PrimerConfig();
        fresh.save();
        return fresh;
    }

    public void save() {
        try {
            // Creates the config directory if it is absent; save failures are only logged, so the
            // settings stay in memory.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to save Primer config to {}", PATH, e);
        }
    }
}
