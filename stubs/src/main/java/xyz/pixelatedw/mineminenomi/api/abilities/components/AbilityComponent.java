// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** A part of an ability that ticks with it while it is equipped. */
public abstract class AbilityComponent {
    protected final IAbility ability;

    protected AbilityComponent(IAbility ability) { this.ability = ability; }

    public void tick(LivingEntity entity) {}

    protected void run(List<BiConsumer<LivingEntity, IAbility>> events, LivingEntity entity) {
        for (BiConsumer<LivingEntity, IAbility> event : List.copyOf(events)) event.accept(entity, ability);
    }
}
