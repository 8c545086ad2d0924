/*
 * Gives Mod Menu a factory that builds the config screen, with the calling screen kept as the
 * parent restored on close.
 */
package com.solmerio.client;

import com.solmerio.client.config.PrimerConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PrimerConfigScreen::new;
    }
}
