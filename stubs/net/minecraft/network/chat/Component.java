// Stand-in for Minecraft's text component: literal, or translated by en_us.json.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        // Reads only en_us.json under the key's first segment, while Minecraft uses the selected
        // language and also falls back to the key.
        String lang = "/assets/" + key.split("\\.")[0] + "/lang/en_us.json";
        try (InputStream in = Component.class.getResourceAsStream(lang)) {
            JsonElement value = JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key);
            return new Component(value == null ? key : value.getAsString());
        } catch (java.io.IOException e) {
            return new Component(key);
        }
    }

    public String getString() {
        return text;
    }
}
