// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.items;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** A devil fruit: eating it records it as the fruit the eater has (its tier, type and abilities go unread here). */
@SuppressWarnings("rawtypes")
public class AkumaNoMiItem extends Item {
    @SafeVarargs
    public AkumaNoMiItem(int tier, FruitType type, Supplier<? extends AbilityCore>... abilities) {}

    public void eat(LivingEntity entity) {
        DevilFruitCapability.get(entity).ifPresent(data -> data.setDevilFruit(this));
    }
}
