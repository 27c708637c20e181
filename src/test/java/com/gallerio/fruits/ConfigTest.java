/*
 * Starts a server from a config snippet that sets one Genjutsu value, gives another out of range
 * and leaves Fireball unset. It then checks the values read, the file written back, and that
 * Genjutsu uses the edited duration.
 */
package com.gallerio.fruits;

import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.config.FruitConfig;

import java.nio.file.Files;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** Job 2: the config file is written, read at the start, and a bad value put back to its default. */
class ConfigTest {
    @Test
    void editedValuesAreReadAndBadOnesReset() throws Exception {
        // The string is the config text present at start-up; the range of 500.0 lies outside what
        // the config accepts.
        TestGame.start(Dist.DEDICATED_SERVER, "[genjutsu]\nblindnessDurationTicks = 40\nrange = 500.0\n");

        assertEquals(40, FruitConfig.GENJUTSU_BLINDNESS_DURATION_TICKS.get());
        assertEquals(12.0, FruitConfig.GENJUTSU_RANGE.get(), "out of range, so back to the default");
        assertEquals(60, FruitConfig.FIREBALL_CHARGE_TICKS.get(), "missing, so the default");

        String file = Files.readString(TestGame.configFile());
        for (String section : new String[] { "sharingan", "fireball", "genjutsu", "mangekyouSharingan", "susanooRibcage", "amaterasu", "tsukiyomi" })
            assertTrue(file.contains("[" + section + "]"), section);
        assertTrue(file.contains("#Genjutsu ability"), file);
        assertTrue(file.contains("# Blindness duration applied to the target, in ticks"), file);
        assertTrue(file.contains("range = 12.0"), file);
        assertTrue(file.contains("blindnessDurationTicks = 40"), file);

        ServerPlayer caster = TestGame.uchiha("Caster", 0, 0);
        // Six blocks away, inside the 12-block Genjutsu range, so the cast lands.
        Zombie zombie = TestGame.zombie(0, 6);
        TestGame.aimAt(caster, zombie);
        TestGame.press(caster, TestGame.GENJUTSU);
        // 40 instead of the 100 ticks Genjutsu gives by default.
        assertEquals(40, zombie.getEffect(MobEffects.f_19610_).getDuration(), "the edited value is what Genjutsu does");
    }
}
