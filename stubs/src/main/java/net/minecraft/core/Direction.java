// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
