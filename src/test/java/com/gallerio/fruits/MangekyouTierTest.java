/*
 * Tests Mangekyou Sharingan and the three abilities it unlocks: Haki requirement, Overuse costs
 * and drains, durations, cooldowns, damage timing and cleanup. One server is shared by the whole
 * class, so each test works at its own x (0 to 700) to keep entities apart. Tests that change
 * Tsukiyomi's damage set it back to 10.0 at the end because the config is shared too.
 */
package com.gallerio.fruits;

import static com.gallerio.fruits.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.network.ParallaxNetwork;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

/** Jobs 10 to 13: Mangekyou Sharingan and the three abilities it opens. */
class MangekyouTierTest {
    /**
     * The refusal Susanoo and Amaterasu give while Mangekyou is off.
     */
    private static final String NEEDS_MANGEKYOU = "Requires Mangekyou Sharingan to be active.";

    @BeforeAll
    static void startGame() {
        start(Dist.DEDICATED_SERVER);
        // Crits are rolled at random while the eyes are on: switched off so every figure is exact.
        setConfig("mangekyouSharingan", "critChanceBonus", "0.0");
        setConfig("sharingan", "critChanceBonus", "0.0");
    }

    /**
     * An Uchiha player given the 50 EXP that Mangekyou needs.
     */
    private static ServerPlayer awakened(String name, double x) {
        ServerPlayer player = uchiha(name, x, 0);
        haki(player).alterBusoshokuHakiExp(50, StatChangeSource.NATURAL);
        return player;
    }

    private static boolean stopSoundSent(ServerPlayer player, String sound) {
        // Searches the packets sent to the player's connection for a stop-sound naming this mod's
        // sound.
        return player.f_8906_.getSentPackets().stream().anyMatch(p -> p instanceof ClientboundStopSoundPacket s
                && s.name().equals(new ResourceLocation("parallaxfruits", sound)));
    }

    @Test
    void mangekyouNeedsHakiTogglesAndStopsAtMaxOveruse() {
        ServerPlayer player = uchiha("Awakening", 0, 0);
        press(player, MANGEKYOU);
        assertEquals("Not enough Haki EXP to awaken Mangekyou Sharingan.", lastMessage(player));
        assertFalse(state(player).isMangekyouSkinActive());

        haki(player).alterBusoshokuHakiExp(50, StatChangeSource.NATURAL);
        int sent = ParallaxNetwork.CHANNEL.sentCount();
        press(player, MANGEKYOU);
        assertTrue(state(player).isMangekyouSkinActive());
        assertTrue(UchihaAbilityUtil.isMangekyouActive(player));
        assertEquals(sent + 1, ParallaxNetwork.CHANNEL.sentCount(), "the flag is synced");
        tick(1200);
        // 1200 ticks are 60 s, and 60 × 0.25 = 15.
        assertEquals(15, haki(player).getHakiOveruse(), "0.25 a second, the fraction carried over: 15 a minute");

        press(player, MANGEKYOU);
        assertFalse(state(player).isMangekyouSkinActive());
        assertFalse(UchihaAbilityUtil.isMangekyouActive(player));
        assertEquals(sent + 2, ParallaxNetwork.CHANNEL.sentCount());
        assertTrue(stopSoundSent(player, "mangekyou_activate"));

        press(player, MANGEKYOU);
        // Overuse is filled to the maximum right after the switch-on, and within 20 ticks
        // Mangekyou shuts itself off.
        haki(player).alterHakiOveruse(haki(player).getMaxOveruse());
        tick(20);
        assertFalse(UchihaAbilityUtil.isMangekyouActive(player), "no Overuse room left");
        assertFalse(state(player).isMangekyouSkinActive());
    }

    @Test
    void susanooAbsorbsDamageDrainsOveruseAndEnds() {
        ServerPlayer player = awakened("Guardian", 100);
        press(player, SUSANOO);
        assertEquals(NEEDS_MANGEKYOU, lastMessage(player));
        press(player, MANGEKYOU);
        press(player, SUSANOO);
        // Mangekyou had no time to add any, so all 15 comes from switching Susanoo on.
        assertEquals(15, haki(player).getHakiOveruse());
        assertTrue(state(player).isSusanooActive());

        Zombie attacker = zombie(100, 2);
        player.m_6469_(new DamageSource(attacker), 5);
        assertEquals(20, player.getHealth(), "all damage is 0 while up");
        tick(20);
        // Twenty ticks add 4, so 15 becomes 19.
        assertEquals(19, haki(player).getHakiOveruse(), "4 a second in whole units");
        tick(179);
        assertTrue(state(player).isSusanooActive());
        tick(1);
        assertFalse(state(player).isSusanooActive(), "gone after 200 ticks");
        // 15 + 4 × 10 s = 55, plus Mangekyou's 0.25 × 10 s = 2.5, of which 2 whole units count,
        // gives 57.
        assertEquals(57, haki(player).getHakiOveruse(), "15 + 4 a second for 10 s + Mangekyou's 0.25 a second");
        player.m_6469_(new DamageSource(attacker), 5);
        // With Susanoo gone, the full 5 lands: 20 - 5 = 15.
        assertEquals(15, player.getHealth());
        press(player, SUSANOO);
        assertEquals("Susanoo Ribcage is on cooldown.", lastMessage(player));

        tick(1200);
        press(player, SUSANOO);
        assertTrue(state(player).isSusanooActive(), "the 1200-tick cooldown ran from its end");
        haki(player).alterHakiOveruse(haki(player).getMaxOveruse());
        tick(1);
        assertFalse(state(player).isSusanooActive(), "ends without Overuse room");
    }

    @Test
    void amaterasuBurnsWhatIsInItsPatchForItsDuration() {
        // inside is 8 blocks in front of the player; outside is 6 blocks to the side of it, beyond
        // the patch.
        ServerPlayer player = awakened("Burner", 200);
        Zombie inside = zombie(200, 8);
        Zombie outside = zombie(206, 8);
        aimAt(player, inside);
        press(player, AMATERASU);
        assertEquals(NEEDS_MANGEKYOU, lastMessage(player));
        press(player, MANGEKYOU);
        press(player, AMATERASU);
        // Mangekyou added nothing in the same tick, so all 20 is Amaterasu's cost.
        assertEquals(20, haki(player).getHakiOveruse());
        tick(1);
        assertEquals(16, inside.getHealth(), "4 on the first tick");
        assertEquals(200, inside.m_20094_());
        tick(18);
        assertEquals(16, inside.getHealth());
        tick(1);
        // Hits at ticks 1, 20, 40 and 60 take 20 down to 16, 12, 8 and then 4.
        assertEquals(12, inside.getHealth(), "and every 20 ticks");
        tick(40);
        assertEquals(4, inside.getHealth());
        tick(40);
        // The zombie spawns at the patch 80 ticks in, and 20 ticks later it is still at full
        // health.
        Zombie late = zombie(200, 8);
        tick(20);
        assertEquals(20, late.getHealth(), "the patch is out after 100 ticks");
        assertTrue(stopSoundSent(player, "amaterasu_ignite"));
        assertEquals(20, outside.getHealth());
        assertEquals(0, outside.m_20094_());
        assertEquals(20, player.getHealth());
        press(player, AMATERASU);
        assertEquals("Amaterasu is on cooldown.", lastMessage(player));
    }

    @Test
    void amaterasuLandsOnTheLookedAtBlockOrAtTheEndOfItsRange() {
        ServerPlayer atWall = awakened("WallBurner", 500);
        // The stone stands on the look line, so the patch lands there and reaches the zombie 2
        // blocks away.
        server().overworld().m_46597_(new BlockPos(500, 65, 10), Blocks.STONE.m_49966_());
        Zombie byTheWall = zombie(502, 10);
        ServerPlayer atSky = awakened("SkyBurner", 600);
        Zombie pastTheRange = zombie(600, 26);
        for (ServerPlayer player : List.of(atWall, atSky)) {
            press(player, MANGEKYOU);
            // Each player looks straight along +z at eye height, so only the wall decides where
            // the ray stops.
            player.lookAt(new Vec3(player.m_20185_(), player.m_20188_(), 40));
            press(player, AMATERASU);
        }
        tick(1);
        assertEquals(16, byTheWall.getHealth());
        assertEquals(16, pastTheRange.getHealth(), "the patch sits at the ray's end, 24 blocks out");
    }

    @Test
    void tsukiyomiCrucifiesTheTargetAndCleansUp() {
        ServerPlayer player = awakened("Crucifier", 300);
        press(player, MANGEKYOU);
        // Looking up at the sky, with no living thing on the line.
        player.lookAt(new Vec3(300, 90, 30));
        press(player, TSUKIYOMI);
        assertEquals("Tsukiyomi needs a living target in your sights.", lastMessage(player));

        Zombie target = zombie(300, 5);
        BlockPos beamEnd = new BlockPos(301, 66, 5);
        // Stone placed where a cross arm will go, to check the block is saved and put back.
        server().overworld().m_46597_(beamEnd, Blocks.STONE.m_49966_());
        // At 4 a strike, all four strikes leave the target alive, so each one shows.
        setConfig("tsukiyomi", "damagePerStrike", "4.0");
        aimAt(player, target);
        press(player, TSUKIYOMI);
        // 35 is Tsukiyomi's cost alone; Mangekyou had no time to add any.
        assertEquals(35, haki(player).getHakiOveruse());
        // A column at x 300 from y 64 to 67, with arms at x 301 and 299 on y 66.
        List<BlockPos> cross = List.of(new BlockPos(300, 64, 5), new BlockPos(300, 65, 5), new BlockPos(300, 66, 5),
                new BlockPos(300, 67, 5), beamEnd, new BlockPos(299, 66, 5));
        cross.forEach(p -> assertSame(Blocks.f_50134_, server().overworld().m_8055_(p).getBlock(), p::toString));
        assertTrue(target.m_21525_(), "pinned with NoAI");
        assertEquals(4, clones().size());
        press(player, TSUKIYOMI);
        assertEquals("Tsukiyomi is already in progress.", lastMessage(player));

        tick(21);
        assertEquals(20, target.getHealth());
        tick(1);
        // The first strike comes 16 + 6 = 22 ticks after the cast.
        assertEquals(16, target.getHealth(), "the first clone walks in over 16 ticks and strikes 6 later");
        assertEquals(3, clones().size());
        assertEquals(65, target.m_20186_(), 1e-9, "held one block up in front of the cross");
        tick(66);
        // Three more strikes in 66 ticks: 16 - 12 = 4.
        assertEquals(4, target.getHealth(), "four strikes in turn");
        assertTrue(clones().isEmpty());
        assertSame(Blocks.STONE, server().overworld().m_8055_(beamEnd).getBlock(), "the saved blocks come back");
        assertTrue(server().overworld().m_8055_(new BlockPos(300, 65, 5)).isAir());
        assertFalse(target.m_21525_(), "NoAI as before");
        press(player, TSUKIYOMI);
        assertEquals("Tsukiyomi is on cooldown.", lastMessage(player));
        setConfig("tsukiyomi", "damagePerStrike", "10.0");
    }

    @Test
    void tsukiyomiEndsEarlyWhenTheTargetDies() {
        ServerPlayer player = awakened("Executioner", 400);
        press(player, MANGEKYOU);
        Zombie target = zombie(400, 5);
        aimAt(player, target);
        press(player, TSUKIYOMI);
        tick(44);
        // At the default 10 a strike, the second strike lands at tick 44 and kills the 20-health
        // zombie.
        assertFalse(target.m_6084_(), "two strikes of 10");
        tick(1);
        // Cleanup happens on the tick after the death.
        assertTrue(clones().isEmpty());
        assertTrue(server().overworld().m_8055_(new BlockPos(400, 66, 5)).isAir());
        assertFalse(target.m_21525_());
    }

    @Test
    void aSecondTsukiyomiOnAFrozenTargetKeepsItsOwnAiFlag() {
        // At 1 a strike the target survives both casts, so each strike counts toward health.
        setConfig("tsukiyomi", "damagePerStrike", "1.0");
        Zombie target = zombie(700, 5);
        ServerPlayer first = awakened("FirstGaze", 700), second = awakened("SecondGaze", 702);
        for (ServerPlayer caster : List.of(first, second)) {
            press(caster, MANGEKYOU);
            aimAt(caster, target);
            press(caster, TSUKIYOMI);
            tick(10);
        }
        tick(68);
        // 20 - 13 = 7 strikes: 4 from the first cast and 3 so far from the second, which began 10
        // ticks later.
        assertEquals(13, target.getHealth(), "the first cast is over, the second still runs");
        assertFalse(target.m_21525_(), "the first release puts back the mob's own flag");
        setConfig("tsukiyomi", "damagePerStrike", "10.0");
    }

    private static List<TsukiyomiCloneEntity> clones() {
        return server().overworld().getEntities().stream()
                .filter(e -> e instanceof TsukiyomiCloneEntity).map(e -> (TsukiyomiCloneEntity) e).toList();
    }
}
