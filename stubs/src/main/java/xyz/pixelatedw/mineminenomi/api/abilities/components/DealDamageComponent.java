// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class DealDamageComponent extends AbilityComponent {
    public DealDamageComponent(IAbility ability) { super(ability); }

    /** Hurts the target with the attacker as the damage source's entity. */
    public boolean hurtTarget(LivingEntity attacker, LivingEntity target, float damage) {
        return target.m_6469_(new DamageSource(attacker), damage);
    }
}
