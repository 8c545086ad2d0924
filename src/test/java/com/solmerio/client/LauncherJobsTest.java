/*
 * Starts the game in a separate JVM through TestGame.launch, feeds it action lines, and checks the
 * printed output and the config file left in the temporary game directory. Expected chest grids
 * are computed in this JVM with PrimeLayout and TestGame.grid, in the same text the game's show
 * action prints, so a match means the game reached that layout. A test may launch several times
 * against one directory, so a config written before or during one launch is read by the next.
 */
package com.solmerio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmerio.client.config.SortMode;
import com.solmerio.client.prime.PrimeLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the button, the sort order, the compat placement and the config screen, in the game started as a user would. */
class LauncherJobsTest {
    private static final String SLOTS = "0=dirt*5 1=stone*40 4=egg*16 6=stone*64 8=dirt*3 13=egg*3 20=stone*2";
    private static final String CHEST = "chest 3 " + SLOTS + "\n";
    /** The button sits at (leftPos + imageWidth - 20, topPos + 5) = (281, 41) on the stand-in's 427×240 screen. */
    private static final String BUTTON = "widget at 281,41 size 10x10";

    @TempDir
    Path gameDir;

    /**
     * The layout priming should reach with the given order, computed from the same SLOTS the game
     * is given.
     */
    private static String sorted(SortMode mode) {
        return TestGame.grid(Arrays.asList(PrimeLayout.compute(TestGame.contents(TestGame.openChest(3, SLOTS)), 3, mode)));
    }

    private String config() throws IOException {
        return Files.readString(TestGame.configFile(gameDir));
    }

    private void writeConfig(String json) throws IOException {
        Files.writeString(TestGame.configFile(gameDir), json);
    }

    @Test
    void startInitializesTheModAndUsesItsConfig() throws Exception {
        // With no actions the game only starts and exits, and that first launch must create the
        // config file with its defaults.
        assertTrue(TestGame.launch(gameDir, "").contains("Chest Primer initialized."));
        assertEquals(TestGame.DEFAULT_CONFIG, config());

        writeConfig("{\"enabled\": true, \"sortMode\": \"COLUMN\"}");
        // 285,45 lies inside the 10x10 button at 281,41, so hovering shows the tooltip with the
        // order read from the file.
        assertTrue(TestGame.launch(gameDir, CHEST + "move 285 45\nshow\n").contains("Sort Order: Column"));
    }

    @Test
    void primeButtonSortsTheChest() throws Exception {
        // The first show prints the tooltip while hovering; the click then primes the chest, so
        // the last show must end with the row layout and nothing carried.
        String out = TestGame.launch(gameDir, CHEST + "move 285 45\nshow\nclick 285 45\nshow\n");
        assertTrue(out.contains(BUTTON + ": \n    tooltip: Prime Chest\n    | \n    | Sort Order: Row\n    | \n"
                + "    |  - Use scroll wheel over this button to change the sort order.\n"), out);
        assertTrue(out.endsWith(sorted(SortMode.ROW) + "  carried: -\n"), out);

        writeConfig("{\"enabled\": false}");
        // With the mod disabled no button is added, so show prints no widget at all.
        assertFalse(TestGame.launch(gameDir, CHEST + "show\n").contains("widget"));
    }

    @Test
    void scrollOverTheButtonSwitchesTheSortOrder() throws Exception {
        // The scroll at 200,100 is off the button and must not change the order; the final scroll
        // down over the button turns Row back to Column.
        String out = TestGame.launch(gameDir, CHEST + "scroll 285 45 1\nscroll 200 100 1\nmove 285 45\nshow\n"
                + "click 285 45\nshow\nscroll 285 45 1\nshow\nscroll 285 45 -1\n");
        int column = out.indexOf("Sort Order: Column");
        assertTrue(column >= 0 && column < out.indexOf(sorted(SortMode.COLUMN)), out);
        assertTrue(out.indexOf("Sort Order: Row") > out.indexOf(sorted(SortMode.COLUMN)), out);
        assertTrue(config().contains("\"sortMode\": \"COLUMN\""));
    }

    /**
     * The launcher puts every jar in mods on the class path and reads each fabric.mod.json, so
     * this id counts as loaded although the jar has no entrypoint or mixin.
     */
    private void addModJar(String id) throws IOException {
        Files.createDirectories(gameDir.resolve("mods"));
        try (ZipOutputStream jar = new ZipOutputStream(Files.newOutputStream(gameDir.resolve("mods/" + id + ".jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write(("{\"schemaVersion\": 1, \"id\": \"" + id + "\"}").getBytes());
        }
    }

    @Test
    void buttonMakesRoomForSortingMods() throws Exception {
        addModJar("inventoryprofilesnext");
        // With that mod present the button is drawn at 236,41 instead of 281,41; with both mods it
        // moves to 226,41 and grows to 11x11.
        assertTrue(TestGame.launch(gameDir, CHEST + "show\n").contains("widget at 236,41 size 10x10"));
        addModJar("nemos_inventory_sorting");
        assertTrue(TestGame.launch(gameDir, CHEST + "show\n").contains("widget at 226,41 size 11x11"));
    }

    @Test
    void configScreenTurnsTheModOff() throws Exception {
        // modmenu opens the config screen, and the click at 60,90 falls on the Enabled widget at
        // 58,84 size 310x20 and turns it off; the P key and button click after that must leave the
        // chest unsorted.
        String out = TestGame.launch(gameDir, CHEST + "modmenu\nshow\nclick 60 90\nshow\nclick 150 220\n"
                + "key P\nclick 285 45\nshow\n");
        assertTrue(out.contains("Screen: Chest Primer\n  widget at 177,24 size 72x9: Chest Primer\n"
                + "  widget at 58,84 size 310x20: Enabled: ON\n"), out);
        assertTrue(out.contains("Enabled: OFF"), out);
        assertTrue(out.endsWith("Screen: Chest\n" + TestGame.grid(TestGame.contents(TestGame.openChest(3, SLOTS)))
                + "  carried: -\n"), out);
        assertTrue(config().contains("\"enabled\": false"));
    }
}
