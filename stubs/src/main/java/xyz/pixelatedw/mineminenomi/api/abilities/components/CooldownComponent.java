// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class CooldownComponent extends AbilityComponent {
    private float cooldown;

    public CooldownComponent(IAbility ability) { super(ability); }

    public void startCooldown(LivingEntity entity, float ticks) { this.cooldown = ticks; }

    public boolean isOnCooldown() { return cooldown > 0; }

    @Override
    public void tick(LivingEntity entity) {
        if (cooldown > 0) cooldown--;
    }
}
