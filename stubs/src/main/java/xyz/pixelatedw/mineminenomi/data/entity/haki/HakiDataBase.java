// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

public class HakiDataBase implements IHakiData {
    private static final int MAX_OVERUSE = 100;
    private static final int IDLE_TICKS_BEFORE_DECAY = 100;

    private float kenbunshokuExp;
    private float busoshokuExp;
    private int overuse;
    private int idleTicks;

    @Override public float getKenbunshokuHakiExp() { return kenbunshokuExp; }
    @Override public void alterKenbunshokuHakiExp(float amount, StatChangeSource source) { kenbunshokuExp = Math.max(0, kenbunshokuExp + amount); }
    @Override public float getBusoshokuHakiExp() { return busoshokuExp; }
    @Override public void alterBusoshokuHakiExp(float amount, StatChangeSource source) { busoshokuExp = Math.max(0, busoshokuExp + amount); }
    @Override public float getTotalHakiExp() { return kenbunshokuExp + busoshokuExp; }
    @Override public int getHakiOveruse() { return overuse; }
    @Override public int getMaxOveruse() { return MAX_OVERUSE; }

    @Override
    public void alterHakiOveruse(int amount) {
        overuse = Math.max(0, Math.min(MAX_OVERUSE, overuse + amount));
        if (amount > 0) idleTicks = 0;
    }

    @Override
    public void tick() {
        if (++idleTicks >= IDLE_TICKS_BEFORE_DECAY && idleTicks % 20 == 0 && overuse > 0) overuse--;
    }
}
