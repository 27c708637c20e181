package com.gallerio.fruits.entities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Inert "clone" mob used by Tsukiyomi. It has no AI, drops nothing and
 * ignores all damage.
 */
public class TsukiyomiCloneEntity extends Mob
{
    public TsukiyomiCloneEntity(EntityType<? extends TsukiyomiCloneEntity> type, Level level)
    {
        super(type, level);
        // AI is switched off up front, and the empty goal registration below leaves no goals to
        // run either.
        this.m_21557_(true);
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        this.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // A drop chance of 0 on every slot stops the held item from ever dropping.
        for (EquipmentSlot slot : EquipmentSlot.values())
            this.m_21409_(slot, 0.0F);
    }

    /** Returns the base mob attribute builder. */
    public static AttributeSupplier.Builder createAttributes()
    {
        // Only the base mob attributes are used; this must be bound to the entity type wherever
        // attributes are registered.
        return Mob.m_21552_();
    }

    @Override
    protected void m_8099_()
    {
        // Intentionally empty — clones never think for themselves.
    }

    // Can't be pushed.
    public boolean m_6094_()
    {
        return false;
    }

    /** Clones are not affected by gravity. */
    public boolean m_20068_()
    {
        return true;
    }

    // Ignores all incoming damage.
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Returning false rejects every damage source, including damage that would otherwise kill
        // it.
        return false;
    }

    /** Can't be picked by the crosshair. */
    @Override
    public boolean m_6087_()
    {
        return false;
    }
}
