// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public final class AbilityCapability {
    public static final Capability<IAbilityData> INSTANCE = CapabilityManager.get(new CapabilityToken<IAbilityData>() {});

    private AbilityCapability() {}

    public static LazyOptional<IAbilityData> get(LivingEntity entity) { return entity.getCapability(INSTANCE); }

    public static boolean hasUnlockedAbility(LivingEntity entity, AbilityCore<?> core) {
        return get(entity).map(data -> data.hasUnlockedAbility(core)).orElse(false);
    }
}
