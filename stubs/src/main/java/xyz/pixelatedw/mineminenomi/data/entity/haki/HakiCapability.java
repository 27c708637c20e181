// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;

public final class HakiCapability {
    public static final Capability<IHakiData> INSTANCE = CapabilityManager.get(new CapabilityToken<IHakiData>() {});

    private HakiCapability() {}

    public static LazyOptional<IHakiData> get(LivingEntity entity) { return entity.getCapability(INSTANCE); }
}
