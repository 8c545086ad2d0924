package com.solmerio.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solmerio.client.TestGame;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PrimerConfig loads once per game, so each case starts the game afresh. */
class PrimerConfigTest {
    @Test
    void configLoadsWithDefaultsForWhatIsMissingOrMalformed(@TempDir Path gameDir) throws Exception {
        Path file = TestGame.configFile(gameDir);
        Files.writeString(file, "{\"enabled\": true}");
        // A 1-row chest puts the button at (281, 59).
        assertTrue(TestGame.launch(gameDir, "chest 1 0=stone*1\nmove 285 63\nshow\n").contains("Sort Order: Row"));

        Files.writeString(file, "{\"enabled\": false, \"sortMode\": ");
        TestGame.launch(gameDir, "");
        assertEquals(TestGame.DEFAULT_CONFIG, Files.readString(file));
    }
}
