/*
 * Supplies the capability handle for UchihaState and a serializable provider that owns one
 * UchihaState per attached entity. The provider exposes that state only under this capability and
 * passes saves and loads through to the state's own tag methods.
 */
package com.gallerio.fruits.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public final class UchihaStateCapability {
    private UchihaStateCapability() {}

    public static final Capability<UchihaState> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<UchihaState>() {});

    /**
     * Returns an empty optional when the entity has no provider, so callers use ifPresent instead
     * of assuming a state exists.
     */
    public static LazyOptional<UchihaState> get(LivingEntity entity) {
        return entity.getCapability(CAPABILITY);
    }

    public static ICapabilitySerializable<Tag> createProvider() {
        return new Provider();
    }

    private static class Provider implements ICapabilitySerializable<Tag> {
        private final UchihaState state = new UchihaState();
        /**
         * Wraps the same state instance, so every lookup through this provider sees and edits one
         * shared object.
         */
        private final LazyOptional<UchihaState> optional = LazyOptional.of(() -> state);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            return cap == CAPABILITY ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public Tag serializeNBT() {
            return state.serializeNBT();
        }

        @Override
        public void deserializeNBT(Tag tag) {
            // A tag of any other type is ignored, which leaves the state as it was.
            if (tag instanceof CompoundTag compound) {
                state.deserializeNBT(compound);
            }
        }
    }
}
