/*
 * Registers two entity types through ModRegistry. The fireball projectile is built by
 * ModRegistry's projectile helper, and the Tsukiyomi clone is built directly in the misc category.
 * Each is finished with m_20712_, using the same string as its registry name.
 */
package com.gallerio.fruits.init;

import com.gallerio.fruits.entities.FireballProjectile;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.init.ModRegistry;

/**
 * Custom entity types for the Uchiha kit.
 */
public final class ModEntities
{
    private ModEntities() {}

    public static final RegistryObject<EntityType<FireballProjectile>> FIREBALL_PROJECTILE = ModRegistry.registerEntityType(
            "fireball_projectile",
            () -> ModRegistry.createProjectileType(FireballProjectile::new)
                    .m_20712_("fireball_projectile")
    );

    public static final RegistryObject<EntityType<TsukiyomiCloneEntity>> TSUKIYOMI_CLONE = ModRegistry.registerEntityType(
            "tsukiyomi_clone",
            () -> EntityType.Builder.m_20704_(TsukiyomiCloneEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10) // tracking range
                    .m_20712_("tsukiyomi_clone")
    );

    /**
     * Calling this loads the class, which runs both static registrations.
     */
    public static void init() {}
}
