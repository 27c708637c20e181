/*
 * Checks the progression pass that runs on server ticks. Eating the fruit unlocks Sharingan,
 * Fireball and Genjutsu. The Mangekyou tier unlocks once Busoshoku plus Kenbunshoku EXP reaches
 * 50. A player without the fruit loses unlocked, equipped and passive Uchiha abilities, with one
 * WARN per ability. UchihaState survives save/load and respawn and is sent once at login.
 */
package com.gallerio.fruits;

import static com.gallerio.fruits.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.capability.UchihaState;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModItems;
import com.gallerio.fruits.network.ParallaxNetwork;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Jobs 3 and 4: progression grants and revokes the kit; UchihaState is kept and sent. */
class UchihaPlayerTest {
    @BeforeAll
    static void startGame() { start(Dist.DEDICATED_SERVER); }

    @Test
    void fruitUnlocksTheKitAndHakiTheMangekyouTier() {
        ServerPlayer player = player("Eater", 0, 0);
        ModItems.HITO_HITO_NO_MI_UCHIHA.get().eat(player);
        tick(20);
        IAbilityData data = abilities(player);
        assertTrue(data.hasUnlockedAbility(ModAbilities.SHARINGAN.get()));
        assertTrue(data.hasUnlockedAbility(ModAbilities.FIREBALL.get()));
        assertTrue(data.hasUnlockedAbility(ModAbilities.GENJUTSU.get()));
        assertFalse(data.hasUnlockedAbility(ModAbilities.MANGEKYOU_SHARINGAN.get()));
        assertFalse(data.hasUnlockedAbility(ModAbilities.SUSANOO_RIBCAGE.get()));

        // 49.5 Busoshoku alone falls short; adding 0.5 Kenbunshoku reaches 50, so both kinds count
        // toward one total.
        haki(player).alterBusoshokuHakiExp(49.5F, StatChangeSource.NATURAL);
        tick(20);
        assertFalse(data.hasUnlockedAbility(ModAbilities.MANGEKYOU_SHARINGAN.get()), "total Haki EXP 49.5 < 50");
        haki(player).alterKenbunshokuHakiExp(0.5F, StatChangeSource.NATURAL);
        tick(20);
        assertTrue(data.hasUnlockedAbility(ModAbilities.MANGEKYOU_SHARINGAN.get()));
        assertTrue(data.hasUnlockedAbility(ModAbilities.SUSANOO_RIBCAGE.get()));
        assertTrue(data.hasUnlockedAbility(ModAbilities.AMATERASU.get()));
        assertTrue(data.hasUnlockedAbility(ModAbilities.TSUKIYOMI.get()));
    }

    @Test
    void playerWithoutTheFruitLosesEveryUchihaAbilityOnce() {
        ServerPlayer player = player("Impostor", 100, 0);
        IAbilityData data = abilities(player);
        // The kit is granted three ways without eating the fruit: unlocked, equipped in slot 0,
        // and passive.
        data.addUnlockedAbility(ModAbilities.SHARINGAN.get(), AbilityUnlock.PROGRESSION);
        equip(player, ModAbilities.SHARINGAN, 0);
        data.addPassiveAbility(ModAbilities.FIREBALL.get().createAbility());
        tick(20);
        assertFalse(data.hasUnlockedAbility(ModAbilities.SHARINGAN.get()));
        assertFalse(data.hasEquippedAbility(ModAbilities.SHARINGAN.get()));
        assertFalse(data.hasPassiveAbility(ModAbilities.FIREBALL.get()));
        // Forty more ticks rerun the pass, yet each warning appears once. LOG is JVM-wide, so
        // lines are matched by this player's unique name; unlocked-and-equipped Sharingan gives a
        // single line.
        tick(40);
        assertEquals(1, LOG.stream().filter(l -> l.startsWith("WARN [ParallaxFruits] Revoked 'uchiha_sharingan' from Impostor")).count());
        assertEquals(1, LOG.stream().filter(l -> l.startsWith("WARN [ParallaxFruits] Revoked 'uchiha_fireball' from Impostor")).count());
        assertEquals(2, LOG.stream().filter(l -> l.contains("from Impostor")).count());
    }

    @Test
    void stateSurvivesSaveLoadAndRespawnAndIsSentAtLogin() {
        // Taken before the player joins, so the login sync shows as exactly one more send.
        int sent = ParallaxNetwork.CHANNEL.sentCount();
        ServerPlayer player = player("Keeper", 200, 0);
        assertEquals(sent + 1, ParallaxNetwork.CHANNEL.sentCount(), "synced at login");
        UUID watched = UUID.randomUUID();
        UchihaState state = state(player);
        state.setMangekyouSkinActive(true);
        state.setSharinganWatchTargetId(watched);
        state.setSharinganCopiedAbilityKey("mineminenomi:style_strike");

        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        ServerPlayer loaded = player("Keeper2", 200, 5);
        // Keeper's saved tag is loaded into a second player to check the state round trip.
        loaded.load(saved);
        assertTrue(state(loaded).isMangekyouSkinActive());
        assertFalse(state(loaded).isSusanooActive());
        assertEquals(watched, state(loaded).getSharinganWatchTargetId());
        assertEquals("mineminenomi:style_strike", state(loaded).getSharinganCopiedAbilityKey());

        assertNull(state(zombie(200, 10)), "only players carry the state");

        // Respawn returns a new player object that still carries the state.
        ServerPlayer respawned = server().respawn(player);
        assertNotSame(player, respawned);
        assertTrue(state(respawned).isMangekyouSkinActive());
        assertEquals(watched, state(respawned).getSharinganWatchTargetId());

        state.setSharinganWatchTargetId(null);
        state.setSharinganCopiedAbilityKey(null);
        // Loading into a player that already held values checks that saved nulls replace them
        // rather than keep the old ones.
        loaded.load(player.saveWithoutId(new CompoundTag()));
        assertNull(state(loaded).getSharinganWatchTargetId(), "an absent target loads back as null");
        assertNull(state(loaded).getSharinganCopiedAbilityKey());
    }
}
