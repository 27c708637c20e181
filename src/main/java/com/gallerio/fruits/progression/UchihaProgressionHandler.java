/*
 * Runs on player ticks to keep seven Uchiha abilities in step with whether the player holds the
 * HITO_HITO_NO_MI_UCHIHA devil fruit. Work happens only in the END phase, when f_46443_ on the
 * player's level is false, and on one tick value in twenty. A player with the fruit is granted
 * each listed ability whose canUnlock passes, and a player without it has those abilities removed
 * from the unlocked, equipped and passive sets.
 */
package com.gallerio.fruits.progression;

import com.gallerio.fruits.ParallaxFruits;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class UchihaProgressionHandler {
    private UchihaProgressionHandler() {}

    /**
     * Every grant made by this handler is tagged with this PROGRESSION source.
     */
    private static final AbilityUnlock UNLOCK_SOURCE = AbilityUnlock.PROGRESSION;

    /**
     * A new array is built on each call, so the registry suppliers are resolved when the method
     * runs rather than when the class loads.
     */
    private static AbilityCore<?>[] allUchihaAbilities() {
        return new AbilityCore<?>[] {
            ModAbilities.SHARINGAN.get(), ModAbilities.FIREBALL.get(), ModAbilities.GENJUTSU.get(),
            ModAbilities.MANGEKYOU_SHARINGAN.get(), ModAbilities.SUSANOO_RIBCAGE.get(),
            ModAbilities.AMATERASU.get(), ModAbilities.TSUKIYOMI.get()
        };
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        // Only f_19797_ values that are multiples of 20 pass, for example 0, 20 and 40; every
        // other value returns early.
        if (event.player.f_19797_ % 20 != 0) return;

        Player player = event.player;
        // Evaluated once, outside the lambda, so the fruit check runs once per processed tick.
        boolean hasFruit = DevilFruitCapability.hasDevilFruit(player, ModItems.HITO_HITO_NO_MI_UCHIHA);

        // A player without AbilityCapability data is skipped completely, in both the grant branch
        // and the revoke branch.
        AbilityCapability.get(player).ifPresent(data -> {
            if (!hasFruit) {
                cleanupIfNoFruit(player, data);
                return;
            }
            // Cores are tried one by one in array order, so a failing canUnlock on one does not
            // stop the others from being granted.
            for (AbilityCore<?> core : allUchihaAbilities()) {
                tryUnlock(player, data, core);
            }
        });
    }

    private static void tryUnlock(Player player, IAbilityData data, AbilityCore<?> core) {
        // An already unlocked core returns early, so repeated ticks never add the same ability
        // twice.
        if (data.hasUnlockedAbility(core)) return;
        if (core.canUnlock(player)) {
            data.addUnlockedAbility(core, UNLOCK_SOURCE);
        }
    }

    /**
     * Each set is checked on its own, so an ability that is equipped or passive without being
     * unlocked is still removed from those sets.
     */
    private static void cleanupIfNoFruit(Player player, IAbilityData data) {
        for (AbilityCore<?> core : allUchihaAbilities()) {
            boolean touched = false;
            if (data.hasUnlockedAbility(core)) { data.removeUnlockedAbility(core); touched = true; }
            if (data.hasEquippedAbility(core)) { data.removeEquippedAbility(core); touched = true; }
            if (data.hasPassiveAbility(core))  { data.removePassiveAbility(core);  touched = true; }
            // A warning is logged once for each core removed from at least one set; cores the
            // player never had produce no log line.
            if (touched) {
                ParallaxFruits.LOGGER.warn(
                    "[ParallaxFruits] Revoked '{}' from {} -- they don't have the Uchiha fruit "
                    + "(self-heal cleanup for players wrongly granted it before this fix)",
                    core.getId(), player.m_7755_().getString());
            }
        }
    }
}
