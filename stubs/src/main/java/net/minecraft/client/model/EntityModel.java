// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * No setupAnim here, unlike the game's.
 */
public abstract class EntityModel<T extends Entity> extends Model {
}
