/*
 * Holds four per-player values, two boolean toggles plus a nullable UUID and a nullable ability
 * key, and converts them to and from a CompoundTag so the capability provider can save and restore
 * them.
 */
package com.gallerio.fruits.capability;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Per-player state for Uchiha-specific ability toggles.
 * Stored as a capability so it persists across sessions and syncs to clients.
 */
public class UchihaState {
    private boolean mangekyouSkinActive = false;
    private boolean susanooActive = false;
    /**
     * Null until a setter stores an id, and it stays null across a save and load when it was never
     * set.
     */
    private UUID sharinganWatchTargetId = null;
    private String sharinganCopiedAbilityKey = null;

    public boolean isMangekyouSkinActive() { return mangekyouSkinActive; }
    public void setMangekyouSkinActive(boolean value) { this.mangekyouSkinActive = value; }

    public boolean isSusanooActive() { return susanooActive; }
    public void setSusanooActive(boolean value) { this.susanooActive = value; }

    public UUID getSharinganWatchTargetId() { return sharinganWatchTargetId; }
    public void setSharinganWatchTargetId(UUID id) { this.sharinganWatchTargetId = id; }

    public String getSharinganCopiedAbilityKey() { return sharinganCopiedAbilityKey; }
    public void setSharinganCopiedAbilityKey(String key) { this.sharinganCopiedAbilityKey = key; }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("MangekyouSkinActive", mangekyouSkinActive);
        tag.m_128379_("SusanooActive", susanooActive);
        // Nullable fields are written only when set, so the saved tag for a fresh state carries
        // just the two toggle keys.
        if (sharinganWatchTargetId != null) {
            tag.m_128362_("SharinganWatchTargetId", sharinganWatchTargetId);
        }
        if (sharinganCopiedAbilityKey != null) {
            tag.m_128359_("SharinganCopiedAbilityKey", sharinganCopiedAbilityKey);
        }
        return tag;
    }

    /**
     * Overwrites every field, so no value from before the call survives a load; a nullable field
     * whose key fails its check is reset to null rather than kept.
     */
    public void deserializeNBT(CompoundTag tag) {
        mangekyouSkinActive = tag.m_128471_("MangekyouSkinActive");
        susanooActive = tag.m_128471_("SusanooActive");
        sharinganWatchTargetId = tag.m_128403_("SharinganWatchTargetId")
                ? tag.m_128342_("SharinganWatchTargetId") : null;
        sharinganCopiedAbilityKey = tag.m_128441_("SharinganCopiedAbilityKey")
                ? tag.m_128461_("SharinganCopiedAbilityKey") : null;
    }
}
