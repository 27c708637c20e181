/*
 * Tests Genjutsu's range, line of sight and cooldown, and Fireball's charge, flight, direct hit,
 * splash and cooldown. Both tests run in one shared server started once for the class, so the
 * Fireball test works around x 100 to stay clear of the Genjutsu zombies.
 */
package com.gallerio.fruits;

import static com.gallerio.fruits.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.entities.FireballProjectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 8 and 9: Genjutsu blinds the looked-at target; Fireball charges, flies and splashes. */
class GenjutsuFireballTest {
    @BeforeAll
    static void startGame() { start(Dist.DEDICATED_SERVER); }

    @Test
    void genjutsuBlindsTheTargetThenCoolsDown() {
        ServerPlayer caster = uchiha("Illusionist", 0, 0);
        Zombie far = zombie(0, 13);
        aimAt(caster, far);
        press(caster, GENJUTSU);
        assertEquals("No target in sight.", lastMessage(caster), "13 blocks is beyond 12");
        assertNull(far.getEffect(MobEffects.f_19610_));

        Zombie walled = zombie(-5, 6);
        // The stone sits on the line from the caster at (0, 0) to the zombie at (-5, 6), at head
        // height, so the look is blocked.
        server().overworld().m_46597_(new BlockPos(-3, 65, 3), Blocks.STONE.m_49966_());
        aimAt(caster, walled);
        press(caster, GENJUTSU);
        assertNull(walled.getEffect(MobEffects.f_19610_), "not through a block");

        Zombie near = zombie(3, 6);
        aimAt(caster, near);
        press(caster, GENJUTSU);
        // 100 ticks is the default Blindness duration.
        assertEquals(100, near.getEffect(MobEffects.f_19610_).getDuration());
        press(caster, GENJUTSU);
        assertEquals("Genjutsu is on cooldown.", lastMessage(caster));
        // The cooldown is 200 ticks from the cast. At 199 it still holds, while the 100 ticks of
        // Blindness have already run out.
        tick(199);
        press(caster, GENJUTSU);
        assertEquals("Genjutsu is on cooldown.", lastMessage(caster));
        assertNull(near.getEffect(MobEffects.f_19610_), "100 ticks of Blindness are over");
        tick(1);
        press(caster, GENJUTSU);
        assertEquals(100, near.getEffect(MobEffects.f_19610_).getDuration(), "usable again after 200 ticks");
    }

    @Test
    void fireballChargesThenHitsBurnsAndSplashes() {
        ServerPlayer shooter = uchiha("Shooter", 100, 0);
        Zombie target = zombie(100, 10);
        // The bystander stands 1.5 blocks from the target, inside the 2.5 splash, and the outside
        // zombie stands 4 blocks away.
        Zombie bystander = zombie(101.5, 10);
        Zombie outside = zombie(104, 10);
        // Looking straight along +z at eye height, so the expected motion is exactly (0, 0, 2.6).
        shooter.lookAt(new Vec3(100, shooter.m_20188_(), 20));
        press(shooter, FIREBALL);
        press(shooter, FIREBALL);
        assertEquals("Already charging a fireball.", lastMessage(shooter));
        // 59 ticks and then 1 more make the 60-tick charge, so the ball appears only on the last
        // tick.
        tick(59);
        assertTrue(server().overworld().getEntities().stream().noneMatch(e -> e instanceof FireballProjectile), "still charging");
        tick(1);
        FireballProjectile ball = (FireballProjectile) server().overworld().getEntities().stream()
                .filter(e -> e instanceof FireballProjectile).findFirst().orElseThrow();
        assertSame(shooter, ball.m_19749_());
        assertEquals(0, ball.getDeltaMovement().m_82554_(new Vec3(0, 0, 2.6)), 1e-6, "2.6 blocks a tick along the look");
        tick(1);
        assertEquals(0.0, ball.getDeltaMovement().f_82480_, "no gravity");
        tick(5);

        assertTrue(ball.isRemoved());
        // The direct hit and the splash each take 6, leaving 14 of 20 health.
        assertEquals(14, target.getHealth());
        assertTrue(target.m_20094_() > 90);
        assertEquals(14, bystander.getHealth(), "splash within 2.5");
        assertTrue(bystander.m_20094_() > 90);
        assertEquals(20, outside.getHealth());
        assertEquals(0, outside.m_20094_());
        assertEquals(20, shooter.getHealth());
        press(shooter, FIREBALL);
        assertEquals("Fireball is on cooldown.", lastMessage(shooter));
        tick(60);
        // Cleared so that a null last message means the press got no refusal. By then 1 + 5 + 60
        // ticks have passed since the release.
        shooter.getMessages().clear();
        press(shooter, FIREBALL);
        assertNull(lastMessage(shooter), "the 60-tick cooldown ran from the release");
    }
}
