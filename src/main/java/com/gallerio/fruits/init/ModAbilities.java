/*
 * Registers seven ability cores through ModRegistry.registerAbility, each in the devil-fruit
 * category and action type, with a description, icon and unlock check. Every unlock check starts
 * with hasUchihaFruit, so none of these abilities unlock without the fruit. The checks form a
 * chain: Mangekyou Sharingan also needs Sharingan unlocked and enough total Haki EXP, and Susanoo
 * Ribcage, Amaterasu and Tsukiyomi each need Mangekyou Sharingan unlocked. Fireball and Amaterasu
 * tag their damage as fire, with projectile and indirect source types, and Tsukiyomi uses the fist
 * type.
 */
package com.gallerio.fruits.init;

import com.gallerio.fruits.abilities.AmaterasuAbility;
import com.gallerio.fruits.abilities.FireballAbility;
import com.gallerio.fruits.abilities.GenjutsuAbility;
import com.gallerio.fruits.abilities.MangekyouSharinganAbility;
import com.gallerio.fruits.abilities.SharinganAbility;
import com.gallerio.fruits.abilities.SusanooRibcageAbility;
import com.gallerio.fruits.abilities.TsukiyomiAbility;
import com.gallerio.fruits.config.FruitConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

/**
 * Abilities provided by the Hito Hito no Mi: Uchiha model. The Mangekyou
 * group unlocks only after the Mangekyou Sharingan itself.
 */
public final class ModAbilities
{
    private ModAbilities() {}

    /**
     * Shared first condition of every unlock check. It tests against the fruit item registered in
     * ModItems.
     */
    private static boolean hasUchihaFruit(LivingEntity entity)
    {
        return DevilFruitCapability.hasDevilFruit(entity, ModItems.HITO_HITO_NO_MI_UCHIHA);
    }

    /**
     * Needs nothing beyond the fruit. Mangekyou Sharingan's unlock check reads this core through
     * SHARINGAN.get().
     */
    public static final RegistryObject<AbilityCore> SHARINGAN = ModRegistry.registerAbility(
            "uchiha_sharingan", "Sharingan",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SharinganAbility::new)
                    .addDescriptionLine("Target a player to watch them. The next Fighting Style move they use gets copied into the slot right after this one, usable for as long as Sharingan stays active. Also raises critical hit chance while active.")
                    .setUnlockCheck(ModAbilities::hasUchihaFruit)
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/sharingan.png"))
                    .build()
    );

    /**
     * Uses the fire element and projectile source type, the same tags FireballProjectile passes
     * for its own damage.
     */
    public static final RegistryObject<AbilityCore> FIREBALL = ModRegistry.registerAbility(
            "uchiha_fireball", "Fireball",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, FireballAbility::new)
                    .addDescriptionLine("Shoots a ball of fire that burns whatever it hits.")
                    .setUnlockCheck(ModAbilities::hasUchihaFruit)
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/fireball.png"))
                    .setSourceElement(SourceElement.FIRE)
                    .setSourceType(SourceType.PROJECTILE)
                    .build()
    );

    /**
     * Like Sharingan and Fireball, this unlocks with the fruit alone.
     */
    public static final RegistryObject<AbilityCore> GENJUTSU = ModRegistry.registerAbility(
            "uchiha_genjutsu", "Genjutsu",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, GenjutsuAbility::new)
                    .addDescriptionLine("Traps whoever you're looking at in an illusion, blinding them.")
                    .setUnlockCheck(ModAbilities::hasUchihaFruit)
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/genjutsu.png"))
                    .build()
    );

    /**
     * All three conditions must hold: the fruit, Sharingan already unlocked, and total Haki EXP at
     * or above the configured threshold. With a threshold of 500, 499 fails and 500 passes. If the
     * entity has no Haki capability, the optional is empty and orElse(false) fails the check.
     */
    public static final RegistryObject<AbilityCore> MANGEKYOU_SHARINGAN = ModRegistry.registerAbility(
            "uchiha_mangekyou_sharingan", "Mangekyou Sharingan",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, MangekyouSharinganAbility::new)
                    .addDescriptionLine("A deeper awakening of the Sharingan. Transforms you (Itachi's skin, moderately increased critical hit chance) and unlocks Susanoo Ribcage/Amaterasu/Tsukiyomi for as long as you stay transformed, at the cost of a steady Haki EXP drain. Use again to drop out of it.")
                    .setUnlockCheck(entity -> hasUchihaFruit(entity)
                            && AbilityCapability.hasUnlockedAbility(entity, SHARINGAN.get())
                            && HakiCapability.get(entity)
                                    .map(h -> h.getTotalHakiExp() >= FruitConfig.MANGEKYOU_REQUIRED_HAKI_EXP.get())
                                    .orElse(false))
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/mangekyou_sharingan.png"))
                    .build()
    );

    /**
     * The check asks only whether Mangekyou Sharingan is unlocked and reads no Haki EXP.
     */
    public static final RegistryObject<AbilityCore> SUSANOO_RIBCAGE = ModRegistry.registerAbility(
            "uchiha_susanoo_ribcage", "Susanoo Ribcage",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SusanooRibcageAbility::new)
                    .addDescriptionLine("Forms a protective ribcage that blocks all damage while it holds, at the cost of a lot of Haki EXP.")
                    .setUnlockCheck(entity -> hasUchihaFruit(entity)
                            && AbilityCapability.hasUnlockedAbility(entity, MANGEKYOU_SHARINGAN.get()))
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/susanoo_ribcage.png"))
                    .build()
    );

    /**
     * Has the same prerequisite as Susanoo Ribcage. Its damage is tagged fire with the indirect
     * source type, not projectile like Fireball.
     */
    public static final RegistryObject<AbilityCore> AMATERASU = ModRegistry.registerAbility(
            "uchiha_amaterasu", "Uchiha Amaterasu",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, AmaterasuAbility::new)
                    .addDescriptionLine("Black flames erupt wherever you're looking and burn far longer than an ordinary fire.")
                    .setUnlockCheck(entity -> hasUchihaFruit(entity)
                            && AbilityCapability.hasUnlockedAbility(entity, MANGEKYOU_SHARINGAN.get()))
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/amaterasu.png"))
                    .setSourceElement(SourceElement.FIRE)
                    .setSourceType(SourceType.INDIRECT)
                    .build()
    );

    /**
     * Has the same prerequisite again. The source type is fist, and no element is set, unlike
     * Fireball and Amaterasu.
     */
    public static final RegistryObject<AbilityCore> TSUKIYOMI = ModRegistry.registerAbility(
            "uchiha_tsukiyomi", "Tsukiyomi",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, TsukiyomiAbility::new)
                    .addDescriptionLine("Crucifies whoever you're looking at on a cross of netherrack, then four clones of you take turns striking them before it all ends.")
                    .setUnlockCheck(entity -> hasUchihaFruit(entity)
                            && AbilityCapability.hasUnlockedAbility(entity, MANGEKYOU_SHARINGAN.get()))
                    .setSourceType(SourceType.FIST)
                    .setIcon(new ResourceLocation("parallaxfruits", "textures/abilities/tsukiyomi.png"))
                    .build()
    );

    /**
     * The empty body is enough: calling it loads the class, which runs the static initializers and
     * so every registerAbility call above.
     */
    public static void init() {}
}
