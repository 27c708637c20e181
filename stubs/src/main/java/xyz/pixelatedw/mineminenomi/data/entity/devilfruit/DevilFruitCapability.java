// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public final class DevilFruitCapability {
    public static final Capability<IDevilFruitData> INSTANCE = CapabilityManager.get(new CapabilityToken<IDevilFruitData>() {});

    private DevilFruitCapability() {}

    public static LazyOptional<IDevilFruitData> get(LivingEntity entity) { return entity.getCapability(INSTANCE); }

    public static boolean hasDevilFruit(LivingEntity entity, Supplier<? extends AkumaNoMiItem> fruit) {
        return get(entity).map(data -> data.getDevilFruit() != null && data.getDevilFruit() == fruit.get()).orElse(false);
    }
}
