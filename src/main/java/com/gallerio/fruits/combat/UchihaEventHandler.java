package com.gallerio.fruits.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class UchihaEventHandler {

    private UchihaEventHandler() {}

    /**
     * Entries live until unfreeze is called. An entity that never gets unfrozen stays pinned on
     * every living tick.
     */
    private static final Map<UUID, Vec3> FROZEN_POSITIONS = new HashMap<>();
    private static final Map<UUID, Boolean> PREVIOUS_NO_AI = new HashMap<>();

    public static void freeze(LivingEntity entity, Vec3 position) {
        FROZEN_POSITIONS.put(entity.m_20148_(), position);
        if (entity instanceof Mob mob) {
            // Only Mob instances get their AI switched off. Other living entities are held in
            // place solely by the position reset in onLivingTick. A second freeze keeps the flag
            // saved by the first, so unfreeze puts back the mob's own one.
            PREVIOUS_NO_AI.putIfAbsent(entity.m_20148_(), mob.m_21525_());
            mob.m_21557_(true);
        }
    }

    public static void unfreeze(LivingEntity entity) {
        FROZEN_POSITIONS.remove(entity.m_20148_());
        if (entity instanceof Mob mob) {
            // A missing entry counts as false, so unfreezing an entity that was never frozen turns
            // its NoAI flag off rather than leaving it unchanged.
            boolean previousNoAi = Boolean.TRUE.equals(PREVIOUS_NO_AI.remove(entity.m_20148_()));
            mob.m_21557_(previousNoAi);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Only the server side enforces the freeze. The client takes the position from the server.
        if (entity.m_9236_().f_46443_) return;

        Vec3 pos = FROZEN_POSITIONS.get(entity.m_20148_());
        if (pos == null) return;

        // Motion and the fall counter are zeroed each tick before the position is pinned back, so
        // movement and fall damage cannot build up while frozen.
        entity.m_20334_(0.0, 0.0, 0.0);
        entity.f_19789_ = 0f;
        entity.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }
}
