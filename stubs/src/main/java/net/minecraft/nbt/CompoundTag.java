// Stand-in for Minecraft's CompoundTag: named values, read back by type, shown as SNBT.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    @Override
    public String toString() {
        return values.entrySet().stream()
            .map(entry -> entry.getKey() + ":" + switch (entry.getValue()) {
                // Quote marks inside the text are not escaped here, unlike Minecraft's SNBT
                // output.
                case String text -> "\"" + text + "\"";
                case Long number -> number + "L";
                default -> entry.getValue();
            })
            .collect(Collectors.joining(",", "{", "}"));
    }
}
