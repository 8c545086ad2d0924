/*
 * Common entry point that only logs a startup message; MOD_ID also names this logger and prefixes
 * the config logger.
 */
package com.solmerio;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimerMod implements ModInitializer {
    public static final String MOD_ID = "chest-primer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Chest Primer initialized.");
    }
}
