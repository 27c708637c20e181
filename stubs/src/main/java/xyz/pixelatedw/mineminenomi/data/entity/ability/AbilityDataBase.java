// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityDataBase implements IAbilityData {
    private final Map<AbilityCore<?>, AbilityUnlock> unlocked = new LinkedHashMap<>();
    private final IAbility[] bar = new IAbility[BAR_SIZE];
    private final List<IAbility> passives = new ArrayList<>();

    @Override public boolean hasUnlockedAbility(AbilityCore<?> core) { return unlocked.containsKey(core); }
    @Override public void addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock) { unlocked.put(core, unlock); }
    @Override public void removeUnlockedAbility(AbilityCore<?> core) { unlocked.remove(core); }

    @Override
    public int getEquippedAbilitySlot(AbilityCore<?> core) {
        for (int i = 0; i < bar.length; i++) if (bar[i] != null && bar[i].getCore() == core) return i;
        return -1;
    }

    @Override
    public void setEquippedAbility(int slot, IAbility ability) {
        if (slot >= 0 && slot < bar.length) bar[slot] = ability;
    }

    @Override
    public IAbility getEquippedAbility(int slot) { return slot >= 0 && slot < bar.length ? bar[slot] : null; }

    @Override
    public IAbility getEquippedAbility(AbilityCore<?> core) { return getEquippedAbility(getEquippedAbilitySlot(core)); }

    @Override
    public boolean hasEquippedAbility(AbilityCore<?> core) { return getEquippedAbilitySlot(core) >= 0; }

    @Override
    public void removeEquippedAbility(AbilityCore<?> core) { setEquippedAbility(getEquippedAbilitySlot(core), null); }

    @Override
    public List<IAbility> getEquippedAbilities() { return Arrays.stream(bar).filter(Objects::nonNull).toList(); }

    @Override public void addPassiveAbility(IAbility ability) { passives.add(ability); }
    @Override public boolean hasPassiveAbility(AbilityCore<?> core) { return passives.stream().anyMatch(a -> a.getCore() == core); }
    @Override public void removePassiveAbility(AbilityCore<?> core) { passives.removeIf(a -> a.getCore() == core); }
}
