// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS, HOSTILE }
