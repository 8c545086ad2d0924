// Stand-in of the game's text component: a literal or a translation key, then its appended parts.
// Colour and style only change how the game draws it, and the stand-in draws no text.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder string = new StringBuilder(key == null ? text : translate(key));
        for (Component sibling : siblings) string.append(sibling.getString());
        return string.toString();
    }

    /** The key's text in the loaded mods' assets/MODID/lang/en_us.json, else the key itself. */
    private static synchronized String translate(String key) {
        if (language == null) {
            language = new HashMap<>();
            for (String id : FabricLoader.getInstance().getModIds()) {
                InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json");
                if (in == null) continue;
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(reader, Map.class));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language.getOrDefault(key, key);
    }
}
