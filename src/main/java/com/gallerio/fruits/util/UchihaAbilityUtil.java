/*
 * Reads and adjusts ability and haki state for the Uchiha abilities. Both eye checks go through
 * isActive, which reads the equipped ability for a core and reports true only when it is an
 * Ability whose isContinuous returns true. An entity lacking the relevant capability counts as
 * inactive, or as having no overuse room.
 */
package com.gallerio.fruits.util;

import com.gallerio.fruits.init.ModAbilities;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;

public final class UchihaAbilityUtil {
    private UchihaAbilityUtil() {}

    public static boolean isMangekyouActive(LivingEntity entity) {
        return isActive(entity, ModAbilities.MANGEKYOU_SHARINGAN.get());
    }

    public static boolean isSharinganActive(LivingEntity entity) {
        return isActive(entity, ModAbilities.SHARINGAN.get());
    }

    /**
     * A missing capability or a null equipped entry falls through to false, because Optional.map
     * turns a null result into empty.
     */
    private static boolean isActive(LivingEntity entity, AbilityCore<?> core) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(core))
                .map(equipped -> equipped instanceof Ability ab && ab.isContinuous())
                .orElse(false);
    }

    public static boolean hasHakiOveruseRoom(LivingEntity entity) {
        return HakiCapability.get(entity)
                .map(haki -> haki.getHakiOveruse() < haki.getMaxOveruse())
                .orElse(false);
    }

    public static void payHakiOveruse(LivingEntity entity, double amount) {
        // The amount is rounded to the nearest int before it is applied: 2.5 becomes 3, 0.4
        // becomes 0 and −2.5 becomes −2.
        HakiCapability.get(entity).ifPresent(haki -> haki.alterHakiOveruse((int) Math.round(amount)));
    }
}
