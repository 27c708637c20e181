// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** An ability instance: its components tick while it is equipped; use() is what its key press does. */
public abstract class Ability implements IAbility {
    private final AbilityCore<?> core;
    private final List<AbilityComponent> components = new ArrayList<>();
    private final List<BiFunction<LivingEntity, IAbility, Result>> canUseChecks = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, IAbility>> useEvents = new ArrayList<>();

    protected Ability(AbilityCore<?> core) { this.core = core; }

    @Override
    public AbilityCore<?> getCore() { return core; }

    protected void addComponents(AbilityComponent... added) { components.addAll(List.of(added)); }

    protected void addCanUseCheck(BiFunction<LivingEntity, IAbility, Result> check) { canUseChecks.add(check); }

    protected void addUseEvent(BiConsumer<LivingEntity, IAbility> event) { useEvents.add(event); }

    public List<AbilityComponent> getComponents() { return components; }

    /** The checks in order: the first failure's message goes to the entity and ends the use. */
    public void use(LivingEntity entity) {
        for (BiFunction<LivingEntity, IAbility, Result> check : canUseChecks) {
            Result result = check.apply(entity, this);
            if (result.isFail()) {
                entity.m_213846_(result.getMessage());
                return;
            }
        }
        for (BiConsumer<LivingEntity, IAbility> event : useEvents) event.accept(entity, this);
        MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Post(entity, this));
    }

    public void tick(LivingEntity entity) {
        for (AbilityComponent component : components) component.tick(entity);
    }

    public boolean isContinuous() {
        return components.stream().anyMatch(c -> c instanceof ContinuousComponent cc && cc.isContinuous());
    }
}
