// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityUseEvent extends Event {
    private final LivingEntity entity;
    private final IAbility ability;

    public AbilityUseEvent(LivingEntity entity, IAbility ability) {
        this.entity = entity;
        this.ability = ability;
    }

    public LivingEntity getEntity() { return entity; }

    public IAbility getAbility() { return ability; }

    /** Posted on the Forge bus after a use went through. */
    public static class Post extends AbilityUseEvent {
        public Post(LivingEntity entity, IAbility ability) { super(entity, ability); }
    }
}
