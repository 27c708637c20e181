// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Keeps an ability on for a duration in ticks, running its tick events, then its end events. */
public class ContinuousComponent extends AbilityComponent {
    private final boolean stoppedManually;
    private final List<BiConsumer<LivingEntity, IAbility>> tickEvents = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, IAbility>> endEvents = new ArrayList<>();
    private boolean continuous;
    private float duration;
    private int time;

    public ContinuousComponent(IAbility ability, boolean isStoppedManually) {
        super(ability);
        this.stoppedManually = isStoppedManually;
    }

    public ContinuousComponent addTickEvent(BiConsumer<LivingEntity, IAbility> event) {
        tickEvents.add(event);
        return this;
    }

    public ContinuousComponent addEndEvent(BiConsumer<LivingEntity, IAbility> event) {
        endEvents.add(event);
        return this;
    }

    public boolean isContinuous() { return continuous; }


    public void triggerContinuity(LivingEntity entity, float duration) {
        this.continuous = true;
        this.duration = duration;
        this.time = 0;
    }

    public void stopContinuity(LivingEntity entity) {
        if (!continuous) return;
        continuous = false;
        run(endEvents, entity);
    }

    @Override
    public void tick(LivingEntity entity) {
        if (!continuous) return;
        time++;
        run(tickEvents, entity);
        if (continuous && time >= duration) stopContinuity(entity);
    }
}
