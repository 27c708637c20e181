/*
 * Drives Sharingan on a dedicated-server game through the TestGame helpers. Activation needs a
 * survival player in sight and in range, and while watching it trickles Kenbunshoku EXP. Turning
 * it off clears the watch target, the copied key and the COPY slot. A watched player's style move
 * is copied once into the slot after Sharingan's, and the crit-chance config of the active eyes
 * decides the damage a zombie takes. Each test keeps to its own x range (0, 100, 200, 220) on the
 * one shared server.
 */
package com.gallerio.fruits;

import static com.gallerio.fruits.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.init.ModAbilities;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.StandInLibraryMod;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

/** Jobs 5, 6 and 7: Sharingan, its copy of a watched player's Fighting Style move, and crits. */
class SharinganTest {
    /**
     * The exact chat text of a failed activation, compared through lastMessage, which reads the
     * newest message.
     */
    private static final String NEEDS_PLAYER = "Sharingan needs a player in your sights to activate.";

    @BeforeAll
    static void startGame() { start(Dist.DEDICATED_SERVER); }

    @Test
    void sharinganWatchesAPlayerTricklesHakiAndTurnsOff() {
        ServerPlayer uchiha = uchiha("Watcher", 0, 0);
        ServerPlayer other = player("Watched", 0, 5);
        Zombie zombie = zombie(3, 5);

        // From a player at height 64 this points up and away into empty air, so no entity is in
        // sight.
        uchiha.lookAt(new Vec3(0, 90, 30));
        press(uchiha, SHARINGAN);
        assertEquals(NEEDS_PLAYER, lastMessage(uchiha), "looking at nothing");
        aimAt(uchiha, zombie);
        press(uchiha, SHARINGAN);
        // Nothing starts on a zombie, so the watch target is still null after this failure.
        assertEquals(NEEDS_PLAYER, lastMessage(uchiha), "a mob does not count");
        assertNull(state(uchiha).getSharinganWatchTargetId());
        other.setGameMode(GameType.CREATIVE);
        aimAt(uchiha, other);
        press(uchiha, SHARINGAN);
        assertEquals(NEEDS_PLAYER, lastMessage(uchiha), "nor a player in creative");
        other.setGameMode(GameType.SURVIVAL);
        // Puts the watched player at z 21. The press at z 5 below succeeds, so the range limit
        // lies between 5 and 21 blocks.
        other.m_7678_(0, 64, 21, 0, 0);
        aimAt(uchiha, other);
        press(uchiha, SHARINGAN);
        assertNull(state(uchiha).getSharinganWatchTargetId(), "21 blocks is out of range");

        other.m_7678_(0, 64, 5, 0, 0);
        aimAt(uchiha, other);
        press(uchiha, SHARINGAN);
        assertEquals(other.m_20148_(), state(uchiha).getSharinganWatchTargetId());
        // Watching for 20 ticks gives 0.5 Kenbunshoku EXP; the 1e-4 tolerance absorbs float
        // rounding.
        tick(20);
        assertEquals(0.5, haki(uchiha).getKenbunshokuHakiExp(), 1e-4);

        // Fills the COPY slot and the copied key by hand so that turning off has a copy to clear.
        IAbility copy = StandInLibraryMod.STYLE_STRIKE.get().createAbility();
        abilities(uchiha).setEquippedAbility(COPY, copy);
        state(uchiha).setSharinganCopiedAbilityKey("mineminenomi:style_strike");
        uchiha.lookAt(new Vec3(0, 90, 30));
        // Pressing while looking at nothing turns an active Sharingan off instead of sending
        // NEEDS_PLAYER.
        press(uchiha, SHARINGAN);
        assertNull(state(uchiha).getSharinganWatchTargetId());
        assertNull(state(uchiha).getSharinganCopiedAbilityKey());
        assertNull(abilities(uchiha).getEquippedAbility(COPY), "the slot after Sharingan's is cleared");
        tick(20);
        assertEquals(0.5, haki(uchiha).getKenbunshokuHakiExp(), 1e-4, "no EXP once off");
    }

    @Test
    void watchedPlayersStyleMoveIsCopiedOnce() {
        ServerPlayer uchiha = uchiha("Copier", 100, 0);
        ServerPlayer watched = player("Fighter", 100, 5);
        ServerPlayer stranger = player("Stranger", 110, 5);
        // LastSlot has Sharingan moved from slot 0 to TSUKIYOMI (7, the last bar slot), so no slot
        // follows it for a copy. It starts watching Fighter too.
        ServerPlayer lastSlot = uchiha("LastSlot", 102, 0);
        abilities(lastSlot).setEquippedAbility(SHARINGAN, null);
        equip(lastSlot, ModAbilities.SHARINGAN, TSUKIYOMI);
        aimAt(lastSlot, watched);
        press(lastSlot, TSUKIYOMI);
        equip(watched, StandInLibraryMod.STYLE_STRIKE, 0);
        // Fighter's slot 1 holds a devil fruit move, which must not be copied.
        equip(watched, ModAbilities.FIREBALL, 1);
        equip(stranger, StandInLibraryMod.STYLE_STRIKE, 0);
        aimAt(uchiha, watched);
        press(uchiha, SHARINGAN);

        // Stranger uses the same style move but is not watched, so nothing is copied from it.
        press(stranger, 0);
        press(watched, 1);
        assertNull(abilities(uchiha).getEquippedAbility(COPY), "an unwatched player and a devil fruit move copy nothing");
        assertNull(lastMessage(uchiha));

        press(watched, 0);
        IAbility copy = abilities(uchiha).getEquippedAbility(COPY);
        assertSame(StandInLibraryMod.STYLE_STRIKE.get(), copy.getCore());
        // Same core, but a new instance rather than the watched player's own ability object.
        assertNotSame(abilities(watched).getEquippedAbility(0), copy, "a new instance of the move");
        assertEquals("Sharingan copied: Style Strike", lastMessage(uchiha));
        assertNull(state(lastSlot).getSharinganCopiedAbilityKey(), "no slot after the last one, so no copy is recorded");
        assertNull(lastMessage(lastSlot));
        press(watched, 0);
        assertSame(copy, abilities(uchiha).getEquippedAbility(COPY), "only one copy while on");
        // Exactly one chat message, the copy notice, so a successful activation sends none.
        assertEquals(1, uchiha.getMessages().size());
    }

    @Test
    void critsFollowTheActiveEyesChance() {
        ServerPlayer uchiha = uchiha("Critter", 200, 0);
        ServerPlayer watched = player("Target", 200, 5);
        aimAt(uchiha, watched);
        press(uchiha, SHARINGAN);
        setConfig("sharingan", "critChanceBonus", "1.0");
        // Hit deals 4 damage to a fresh zombie. A crit takes it to 20 - 4 x 1.5 = 14; no crit
        // leaves 16.
        assertEquals(14, hit(uchiha), "a certain crit: 4 x 1.5");
        setConfig("sharingan", "critChanceBonus", "0.0");
        assertEquals(16, hit(uchiha));

        setConfig("mangekyouSharingan", "critChanceBonus", "1.0");
        // Adds 50 Busoshoku EXP before Mangekyou is pressed.
        haki(uchiha).alterBusoshokuHakiExp(50, StatChangeSource.NATURAL);
        press(uchiha, MANGEKYOU);
        assertEquals(14, hit(uchiha), "Mangekyou's chance wins over Sharingan's");
        setConfig("mangekyouSharingan", "critChanceBonus", "0.0");
        setConfig("sharingan", "critChanceBonus", "1.0");
        // With Mangekyou on and its chance at 0, Sharingan's 1.0 is not used.
        assertEquals(16, hit(uchiha));
        assertEquals(16, hit(player("Plain", 220, 0)), "no bonus without the eyes");
        // Puts back 0.05 and 0.12, since the config file and the game last for the whole JVM.
        setConfig("sharingan", "critChanceBonus", "0.05");
        setConfig("mangekyouSharingan", "critChanceBonus", "0.12");
    }

    /**
     * Spawns a new zombie at the attacker's m_20185_() plus 2, z 0, so each hit starts from full
     * health. It deals 4 through a DamageSource of the attacker and returns the health left.
     */
    private static float hit(ServerPlayer attacker) {
        Zombie zombie = zombie(attacker.m_20185_() + 2, 0);
        zombie.m_6469_(new DamageSource(attacker), 4);
        return zombie.getHealth();
    }
}
