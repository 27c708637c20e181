// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.List;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Unlocked abilities, the equipped bar of slots, and passives. */
public interface IAbilityData {
    int BAR_SIZE = 8;

    boolean hasUnlockedAbility(AbilityCore<?> core);
    void addUnlockedAbility(AbilityCore<?> core, AbilityUnlock unlock);
    void removeUnlockedAbility(AbilityCore<?> core);

    /** -1 when the core is not on the bar. */
    int getEquippedAbilitySlot(AbilityCore<?> core);
    /** A slot outside the bar is ignored; null empties the slot. */
    void setEquippedAbility(int slot, IAbility ability);
    IAbility getEquippedAbility(int slot);
    IAbility getEquippedAbility(AbilityCore<?> core);
    boolean hasEquippedAbility(AbilityCore<?> core);
    void removeEquippedAbility(AbilityCore<?> core);
    List<IAbility> getEquippedAbilities();

    void addPassiveAbility(IAbility ability);
    boolean hasPassiveAbility(AbilityCore<?> core);
    void removePassiveAbility(AbilityCore<?> core);
}
