// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryManager;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

/** What an ability is (id, name, category, unlock rule); createAbility() makes an instance of it. */
public class AbilityCore<A extends IAbility> {
    private final String id;
    private final String name;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    private final ICanUnlock unlockCheck;
    private final ResourceLocation icon;
    private final SourceElement sourceElement;
    private final SourceType sourceType;
    private final List<String> description;

    private AbilityCore(Builder<A> b) {
        this.id = b.id;
        this.name = b.name;
        this.category = b.category;
        this.type = b.type;
        this.factory = b.factory;
        this.unlockCheck = b.unlockCheck;
        this.icon = b.icon;
        this.sourceElement = b.sourceElement;
        this.sourceType = b.sourceType;
        this.description = List.copyOf(b.description);
    }

    public String getId() { return id; }
    public AbilityCategory getCategory() { return category; }
    public AbilityType getType() { return type; }
    public ResourceLocation getIcon() { return icon; }
    public SourceElement getSourceElement() { return sourceElement; }
    public SourceType getSourceType() { return sourceType; }
    public List<String> getDescription() { return description; }
    public Component getLocalizedName() { return Component.m_237113_(name); }

    public boolean canUnlock(LivingEntity entity) { return unlockCheck == null || unlockCheck.canUnlock(entity); }

    public A createAbility() { return factory.create(this); }

    /** This core's id in the ability registry, null while it is not registered. */
    public ResourceLocation getRegistryKey() {
        for (Map.Entry<ResourceLocation, AbilityCore<?>> e : RegistryManager.get(ModRegistry.ABILITIES).entries().entrySet())
            if (e.getValue() == this) return e.getKey();
        return null;
    }

    @FunctionalInterface
    public interface IFactory<A extends IAbility> {
        A create(AbilityCore<A> core);
    }

    @FunctionalInterface
    public interface ICanUnlock {
        boolean canUnlock(LivingEntity entity);
    }

    public static class Builder<A extends IAbility> {
        private final String id;
        private final String name;
        private final AbilityCategory category;
        private final AbilityType type;
        private final IFactory<A> factory;
        private final List<String> description = new ArrayList<>();
        private ICanUnlock unlockCheck;
        private ResourceLocation icon;
        private SourceElement sourceElement = SourceElement.NONE;
        private SourceType sourceType = SourceType.NORMAL;

        public Builder(String id, String name, AbilityCategory category, AbilityType type, IFactory<A> factory) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.type = type;
            this.factory = factory;
        }

        public Builder<A> addDescriptionLine(String line) {
            description.add(line);
            return this;
        }

        public Builder<A> setUnlockCheck(ICanUnlock check) {
            this.unlockCheck = check;
            return this;
        }

        public Builder<A> setIcon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element) {
            this.sourceElement = element;
            return this;
        }

        public Builder<A> setSourceType(SourceType type) {
            this.sourceType = type;
            return this;
        }

        public AbilityCore<A> build() { return new AbilityCore<>(this); }
    }
}
