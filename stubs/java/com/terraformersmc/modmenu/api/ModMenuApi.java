// Stand-in of Mod Menu's entrypoint type; the stand-in game's `modmenu` action calls it.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
