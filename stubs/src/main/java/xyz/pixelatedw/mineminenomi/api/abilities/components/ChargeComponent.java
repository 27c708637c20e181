// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Charges for a time in ticks and ends by itself when it is reached. */
public class ChargeComponent extends AbilityComponent {
    private final List<BiConsumer<LivingEntity, IAbility>> startEvents = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, IAbility>> tickEvents = new ArrayList<>();
    private final List<BiConsumer<LivingEntity, IAbility>> endEvents = new ArrayList<>();
    private boolean charging;
    private float maxTime;
    private int time;

    public ChargeComponent(IAbility ability) { super(ability); }

    public ChargeComponent addStartEvent(BiConsumer<LivingEntity, IAbility> event) {
        startEvents.add(event);
        return this;
    }

    public ChargeComponent addTickEvent(BiConsumer<LivingEntity, IAbility> event) {
        tickEvents.add(event);
        return this;
    }

    public ChargeComponent addEndEvent(BiConsumer<LivingEntity, IAbility> event) {
        endEvents.add(event);
        return this;
    }

    public void startCharging(LivingEntity entity, float chargeTime) {
        charging = true;
        maxTime = chargeTime;
        time = 0;
        run(startEvents, entity);
    }

    public boolean isCharging() { return charging; }

    public float getChargePercentage() { return maxTime <= 0 ? 1.0F : Math.min(1.0F, time / maxTime); }

    @Override
    public void tick(LivingEntity entity) {
        if (!charging) return;
        time++;
        run(tickEvents, entity);
        if (time >= maxTime) {
            charging = false;
            run(endEvents, entity);
        }
    }
}
