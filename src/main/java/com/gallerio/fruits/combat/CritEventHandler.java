package com.gallerio.fruits.combat;

import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rolls a crit chance on every hit dealt by a living attacker who is in
 * Sharingan or Mangekyou state. A crit multiplies the damage and plays
 * particles and a sound on the target.
 */
@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class CritEventHandler {

    private CritEventHandler() {}

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only hits with a living attacker, such as melee or a caster of a damage source, can
        // crit.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        double chance;
        // Mangekyou is checked first, so its chance wins when both states are active.
        if (UchihaAbilityUtil.isMangekyouActive(attacker)) {
            chance = FruitConfig.MANGEKYOU_CRIT_CHANCE_BONUS.get();
        } else if (UchihaAbilityUtil.isSharinganActive(attacker)) {
            chance = FruitConfig.SHARINGAN_CRIT_CHANCE_BONUS.get();
        } else {
            return;
        }

        // Chance is a probability in 0..1; 0 never crits and 1 or above always does.
        if (RANDOM.nextDouble() < chance) {
            // Multiplies the amount at hurt time; with multiplier 1.5 a 6 damage hit becomes 9.
            event.setAmount((float) (event.getAmount() * FruitConfig.CRIT_DAMAGE_MULTIPLIER.get()));
            FxUtil.burstAtHead(event.getEntity(), ParticleTypes.f_123797_, 10, 0.25, 0.05);
            FxUtil.playSound(event.getEntity(), SoundEvents.f_12313_,
                    SoundSource.PLAYERS, 0.5f, 1.2f);
        }
    }
}
