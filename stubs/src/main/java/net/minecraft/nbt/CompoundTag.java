// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values; nested tags are copied on copy(). */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) { values.put(key, value); }
    /**
     * The game stores a UUID as an int array of four; this keeps two longs, so the has-UUID check
     * looks for a long array of length 2.
     */
    public void m_128362_(String key, UUID value) { values.put(key, new long[] { value.getMostSignificantBits(), value.getLeastSignificantBits() }); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putDouble(String key, double value) { values.put(key, value); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public boolean m_128403_(String key) { return values.get(key) instanceof long[] l && l.length == 2; }
    public boolean m_128441_(String key) { return values.containsKey(key); }

    public UUID m_128342_(String key) {
        long[] l = (long[]) values.get(key);
        return new UUID(l[0], l[1]);
    }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v instanceof long[] l ? l.clone() : v));
        return copy;
    }
}
