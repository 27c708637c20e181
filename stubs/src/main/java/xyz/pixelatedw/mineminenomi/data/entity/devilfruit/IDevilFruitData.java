// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** The devil fruit an entity ate, or null. */
public interface IDevilFruitData {
    AkumaNoMiItem getDevilFruit();
    void setDevilFruit(AkumaNoMiItem fruit);
}
