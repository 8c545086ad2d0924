package com.solmerio.client.compat;

import java.util.Arrays;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mods the primer button has its own palette/position/size for. Detection picks the one
 * with the largest xOffset whose modId is loaded via FabricLoader, falling back to {@link #NONE}.
 */
public enum CompatMod {
    NEMOS(
            "nemos_inventory_sorting", "Nemo's Inventory Sorting",
            75, 11,
            Map.of(
                    'C', 0xFFC6C6C6, 'B', 0xFF000000, 'H', 0xFFFFFFFF, 'M', 0xFFC6C6C6,
                    'D', 0xFF555555, 'G', 0xFF878787, 'P', 0xFF3F3F3F),
            Map.of(
                    'C', 0xFFC6C6C6, 'B', 0xFF05033D, 'H', 0xFFB6BAE3, 'M', 0xFF8A90C7,
                    'D', 0xFF373B74, 'G', 0xFF464B83, 'P', 0xFF3F3F3F),
            square(11)
    ),
    IPN(
            "inventoryprofilesnext", "Inventory Profiles Next",
            65, 10,
            Map.of(
                    'H', 0xFFAAAAAA, 'S', 0xFF525252, 'X', 0xFF5C5C5C, 'M', 0xFF6A6A6A,
                    'D', 0xFF6E6E6E, 'P', 0xFFC6C6C6),
            Map.of(
                    'H', 0xFFBFC8FD, 'S', 0xFF59639C, 'X', 0xFFA0AAD9, 'M', 0xFF818BC1,
                    'D', 0xFF818BC2, 'P', 0xFFC6C6C6),
            square(10)
    ),
    NONE(
            null, null,
            20, 10,
            Map.of(
                    'H', 0xFFAAAAAA, 'S', 0xFF525252, 'X', 0xFF5C5C5C, 'M', 0xFF6A6A6A,
                    'D', 0xFF6E6E6E, 'P', 0xFFC6C6C6),
            Map.of(
                    'H', 0xFFBFC8FD, 'S', 0xFF59639C, 'X', 0xFFA0AAD9, 'M', 0xFF818BC1,
                    'D', 0xFF818BC2, 'P', 0xFFC6C6C6),
            square(10)
    );

    public final String modId;
    public final String displayName;
    public final int xOffset;
    public final int size;
    public final Map<Character, Integer> defaultPalette;
    public final Map<Character, Integer> hoverPalette;
    public final char[][] texture;

    CompatMod(String modId, String displayName, int xOffset, int size,
              Map<Character, Integer> defaultPalette,
              Map<Character, Integer> hoverPalette, char[][] texture) {
        this.modId = modId;
        this.displayName = displayName;
        this.xOffset = xOffset;
        this.size = size;
        this.defaultPalette = defaultPalette;
        this.hoverPalette = hoverPalette;
        this.texture = texture;
    }

    /** Placeholder art, until the button's own is drawn: a plain size × size square of glyph M, which every palette holds. */
    private static char[][] square(int size) {
        char[][] texture = new char[size][size];
        for (char[] row : texture) Arrays.fill(row, 'M');
        return texture;
    }

    /** ARGB lookup for a glyph. Unknown glyphs render as opaque black rather than vanishing. */
    public int color(char c, boolean hovered) {
        return (hovered ? hoverPalette : defaultPalette).getOrDefault(c, 0xFF000000);
    }

    public static CompatMod detect() {
        CompatMod best = NONE;
        for (CompatMod m : values()) {
            if (m == NONE) continue;
            if (!FabricLoader.getInstance().isModLoaded(m.modId)) continue;
            if (m.xOffset > best.xOffset) best = m;
        }
        return best;
    }
}
