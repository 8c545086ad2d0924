package com.solmerio.client;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The stand-in game as the tests use it: chests opened in this JVM, or the whole game started through the launcher. */
public final class TestGame {
    static {
        // Points the game directory of this JVM at a temporary folder before any test reaches PrimerConfig.
        try {
            FabricLoader.getInstance().load(Files.createTempDirectory("chest-primer-test"), List.of());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The config file that PrimerConfig writes with its defaults. */
    public static final String DEFAULT_CONFIG = "{\n  \"enabled\": true,\n  \"sortMode\": \"ROW\"\n}";

    private TestGame() {}

    public static Path configFile(Path gameDir) throws IOException {
        return Files.createDirectories(gameDir.resolve("config")).resolve("chest-primer.json");
    }

    public static Item item(String path) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(path));
    }

    /** Opens a chest as the local player's menu, its slots given as the game's `chest` action takes them: SLOT=ITEM*COUNT. */
    public static ChestMenu openChest(int rows, String slots) {
        ChestMenu chest = new ChestMenu(1, rows);
        for (String slot : slots.split(" ")) {
            String[] parts = slot.split("[=*]");
            chest.getSlot(Integer.parseInt(parts[0])).set(new ItemStack(item(parts[1]), Integer.parseInt(parts[2])));
        }
        Minecraft.getInstance().player.containerMenu = chest;
        return chest;
    }

    /** The chest's own slots, without the player's inventory that follows them in the menu. */
    public static List<ItemStack> contents(ChestMenu chest) {
        List<ItemStack> contents = new ArrayList<>();
        for (int i = 0; i < chest.getRowCount() * 9; i++) contents.add(chest.getSlot(i).getItem());
        return contents;
    }

    /** Slots as the game's `show` prints them, a line each row of 9. */
    public static String grid(List<ItemStack> slots) {
        StringBuilder grid = new StringBuilder();
        for (int row = 0; row * 9 < slots.size(); row++) {
            grid.append("  row ").append(row).append(":");
            for (ItemStack stack : slots.subList(row * 9, row * 9 + 9)) grid.append(" ").append(stack);
            grid.append("\n");
        }
        return grid.toString();
    }

    /** Starts the game with the mod through the launcher in a new JVM, feeds it the actions and returns all that it printed. */
    public static String launch(Path gameDir, String actions) throws IOException, InterruptedException {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launcher.Launcher",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = game.getOutputStream()) {
            in.write(actions.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return output;
    }
}
