// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataBase;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruitData;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataBase;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * The add-on library as the game loads it: it gives every living entity its ability, haki and
 * devil-fruit data, ticks equipped abilities, and lets their damage-taken components decide the
 * damage taken. Its one content is a plain Fighting Style ability for the host to hand a player.
 */
@Mod("mineminenomi")
@Mod.EventBusSubscriber(modid = "mineminenomi")
@SuppressWarnings("rawtypes")
public class StandInLibraryMod {
    public static RegistryObject<AbilityCore> STYLE_STRIKE;

    public StandInLibraryMod() {
        STYLE_STRIKE = ModRegistry.registerAbility("style_strike", "Style Strike",
                (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.STYLE, AbilityType.ACTION, StyleStrike::new).build());
    }

    /** A Fighting Style move that always goes through. */
    public static class StyleStrike extends Ability {
        public StyleStrike(AbilityCore<StyleStrike> core) { super(core); }
    }

    private record Provider<T>(Capability<T> cap, LazyOptional<T> value) implements ICapabilityProvider {
        @Override
        public <C> LazyOptional<C> getCapability(Capability<C> asked, Direction side) {
            return asked == cap ? value.cast() : LazyOptional.empty();
        }
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof LivingEntity)) return;
        AbilityDataBase abilities = new AbilityDataBase();
        HakiDataBase haki = new HakiDataBase();
        IDevilFruitData fruit = new IDevilFruitData() {
            private AkumaNoMiItem eaten;

            @Override public AkumaNoMiItem getDevilFruit() { return eaten; }
            @Override public void setDevilFruit(AkumaNoMiItem fruitItem) { this.eaten = fruitItem; }
        };
        event.addCapability(new ResourceLocation("mineminenomi", "abilities"), new Provider<>(AbilityCapability.INSTANCE, LazyOptional.of(() -> abilities)));
        event.addCapability(new ResourceLocation("mineminenomi", "haki"), new Provider<>(HakiCapability.INSTANCE, LazyOptional.of(() -> haki)));
        event.addCapability(new ResourceLocation("mineminenomi", "devil_fruit"), new Provider<>(DevilFruitCapability.INSTANCE, LazyOptional.of(() -> fruit)));
    }

    @SubscribeEvent
    public static void tickAbilities(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities()) if (ability instanceof Ability a) a.tick(entity);
        });
        HakiCapability.get(entity).ifPresent(haki -> haki.tick());
    }

    @SubscribeEvent
    public static void damageTaken(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        AbilityCapability.get(entity).ifPresent(data -> {
            for (IAbility ability : data.getEquippedAbilities()) {
                if (!(ability instanceof Ability a)) continue;
                for (var component : a.getComponents())
                    if (component instanceof DamageTakenComponent d) event.setAmount(d.checkDamageTaken(entity, event.getSource(), event.getAmount()));
            }
        });
    }
}
