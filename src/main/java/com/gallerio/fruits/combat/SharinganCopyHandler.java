package com.gallerio.fruits.combat;

import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.util.FxUtil;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * When an entity uses a STYLE ability, every online player whose Sharingan is
 * watching that entity copies the ability into the slot right after their
 * Sharingan slot, unless they already hold a copy.
 *
 * Resolved structurally by reading the used AbilityCore's category — no
 * named ability keys are needed anywhere.
 */
@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class SharinganCopyHandler {

    private SharinganCopyHandler() {}

    @SubscribeEvent
    public static void onAbilityUse(AbilityUseEvent.Post event) {
        LivingEntity target = event.getEntity();
        // Events without an entity cannot be matched against a watched target.
        if (target == null) return;

        // Only STYLE abilities can be copied.
        AbilityCore usedCore = event.getAbility().getCore();
        if (usedCore.getCategory() != AbilityCategory.STYLE) return;

        // A null server means this ran without a server, such as on the client, so nothing is
        // copied.
        MinecraftServer server = target.m_9236_().m_7654_();
        if (server == null) return;

        UUID targetId = target.m_20148_();

        // For each online player that's watching this entity, copy the ability.
        for (ServerPlayer watcher : server.m_6846_().m_11314_()) {
            UchihaStateCapability.get(watcher).ifPresent(state -> {
                UUID watching = state.getSharinganWatchTargetId();
                // Only players whose Sharingan is fixed on this exact entity copy the ability.
                if (watching == null || !watching.equals(targetId)) return;

                // Already holds a copy — leave it alone.
                if (state.getSharinganCopiedAbilityKey() != null) return;

                // With Sharingan in the last slot there is no slot after it, so nothing is copied.
                if (AbilityCapability.get(watcher).map(data -> data.getEquippedAbilitySlot(
                        ModAbilities.SHARINGAN.get()) + 1 >= IAbilityData.BAR_SIZE).orElse(false)) return;

                // The key is stored even when no slot is written below, which still blocks further
                // copies.
                state.setSharinganCopiedAbilityKey(usedCore.getRegistryKey().toString());

                // The copy goes into the slot right after the Sharingan slot.
                AbilityCapability.get(watcher).ifPresent(data -> {
                    int copySlot = data.getEquippedAbilitySlot(ModAbilities.SHARINGAN.get());
                    // A negative slot means Sharingan is not equipped; the copy is then recorded
                    // but not placed.
                    if (copySlot >= 0) {
                        // Replaces whatever sits in the next slot.
                        data.setEquippedAbility(copySlot + 1, usedCore.createAbility());
                    }
                });

                FxUtil.burstAtHead(watcher, ParticleTypes.f_123797_, 20, 0.3, 0.03);
                FxUtil.playSound(watcher, SoundEvents.f_144243_,
                        SoundSource.PLAYERS, 1f, 1.5f);

                watcher.m_213846_(Component.m_237113_(
                        "Sharingan copied: " + usedCore.getLocalizedName().getString()));
            });
        }
    }
}
