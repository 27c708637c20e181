// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** While its ability is equipped, its on-hurt events decide the damage the owner takes. */
public class DamageTakenComponent extends AbilityComponent {
    @FunctionalInterface
    public interface IOnHurtEvent {
        float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float amount);
    }

    private final List<IOnHurtEvent> onHurtEvents = new ArrayList<>();

    public DamageTakenComponent(IAbility ability) { super(ability); }

    public DamageTakenComponent addOnHurtEvent(IOnHurtEvent event) {
        onHurtEvents.add(event);
        return this;
    }

    public float checkDamageTaken(LivingEntity entity, DamageSource source, float amount) {
        for (IOnHurtEvent event : onHurtEvents) amount = event.onHurt(entity, ability, source, amount);
        return amount;
    }
}
