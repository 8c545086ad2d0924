// Stand-in of the Fabric Loader's main entrypoint type; the launcher in stubs/ calls it.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
