// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * These sounds are only built here and never put into the sound registry as the game does.
 */
public final class SoundEvents {
    private SoundEvents() {}
    public static final SoundEvent f_11705_ = SoundEvent.m_262824_(new ResourceLocation("blaze.shoot"));
    public static final SoundEvent f_11738_ = SoundEvent.m_262824_(new ResourceLocation("beacon.deactivate"));
    public static final SoundEvent f_11862_ = SoundEvent.m_262824_(new ResourceLocation("enderman.teleport"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("generic.explode"));
    public static final SoundEvent f_11936_ = SoundEvent.m_262824_(new ResourceLocation("fire.ambient"));
    public static final SoundEvent f_12049_ = SoundEvent.m_262824_(new ResourceLocation("illusioner.cast_spell"));
    public static final SoundEvent f_12313_ = SoundEvent.m_262824_(new ResourceLocation("player.attack.crit"));
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("player.attack.strong"));
    public static final SoundEvent f_12346_ = SoundEvent.m_262824_(new ResourceLocation("respawn_anchor.charge"));
    public static final SoundEvent f_12513_ = SoundEvent.m_262824_(new ResourceLocation("beacon.power_select"));
    public static final SoundEvent f_144243_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_block.chime"));
}
