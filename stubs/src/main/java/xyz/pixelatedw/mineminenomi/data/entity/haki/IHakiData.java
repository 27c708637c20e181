// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

/** Haki EXP (Kenbunshoku, Busoshoku and their total) and the Haki Overuse meter. */
public interface IHakiData {
    float getKenbunshokuHakiExp();
    void alterKenbunshokuHakiExp(float amount, StatChangeSource source);
    float getBusoshokuHakiExp();
    void alterBusoshokuHakiExp(float amount, StatChangeSource source);
    float getTotalHakiExp();

    int getHakiOveruse();
    int getMaxOveruse();
    /** Raises (or lowers) Overuse, kept within 0 and the maximum. */
    void alterHakiOveruse(int amount);
    /** Once a tick: Overuse falls by one a second after it has not risen for five seconds. */
    void tick();
}
