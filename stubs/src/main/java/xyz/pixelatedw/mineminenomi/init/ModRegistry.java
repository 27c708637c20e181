// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.init;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Registers under the mod that is loading: its namespace, on registers bound to its mod bus. */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class ModRegistry {
    public static final ResourceKey<Registry<AbilityCore<?>>> ABILITIES =
            new ResourceKey<>(new ResourceLocation("mineminenomi", "abilities"));

    private static final Map<String, Map<ResourceKey<?>, DeferredRegister<?>>> REGISTERS = new HashMap<>();

    private ModRegistry() {}

    private static <T> DeferredRegister<T> registerFor(ResourceKey<? extends Registry<T>> key) {
        String modid = ModLoadingContext.get().getActiveNamespace();
        return (DeferredRegister<T>) REGISTERS.computeIfAbsent(modid, k -> new HashMap<>()).computeIfAbsent(key, k -> {
            DeferredRegister<T> register = DeferredRegister.create(key, modid);
            register.register(FMLJavaModLoadingContext.get().getModEventBus());
            return register;
        });
    }

    public static RegistryObject<AbilityCore> registerAbility(String id, String name, BiFunction<String, String, AbilityCore> builder) {
        return registerFor((ResourceKey) ABILITIES).register(id, () -> builder.apply(id, name));
    }

    public static <T extends Entity> RegistryObject<EntityType<T>> registerEntityType(String id, Supplier<EntityType<T>> type) {
        return registerFor(ForgeRegistries.ENTITY_TYPES.getRegistryKey()).register(id, type);
    }

    public static <T extends AkumaNoMiItem> RegistryObject<T> registerFruitItem(String id, Supplier<T> fruit) {
        return registerFor(ForgeRegistries.ITEMS.getRegistryKey()).register(id, fruit);
    }

    /** A small, fast-tracked entity type for projectiles. */
    public static EntityType.Builder createProjectileType(EntityType.EntityFactory factory) {
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4);
    }
}
