// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** The client: its level holds client copies of the players the server has. */
public class Minecraft {
    private static Minecraft instance;

    /**
     * Exists from construction; in the game the level stays null until a world is joined.
     */
    public ClientLevel f_91073_ = new ClientLevel();

    private EntityModelSet entityModels;
    private Map<EntityType<?>, EntityRenderer<?>> entityRenderers = Map.of();
    private Map<String, PlayerRenderer> playerRenderers = Map.of();

    public static Minecraft m_91087_() { return instance; }

    /** Started by the loader on the client side. */
    public static Minecraft start() {
        instance = new Minecraft();
        return instance;
    }

    public AbstractClientPlayer addClientCopy(Player player) {
        AbstractClientPlayer copy = new AbstractClientPlayer(f_91073_, player);
        copy.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91073_.m_7967_(copy);
        return copy;
    }

    public AbstractClientPlayer getClientCopy(Player player) {
        return (AbstractClientPlayer) f_91073_.m_6815_(player.m_19879_());
    }

    /** Set by the loader once the render events have run. */
    public void setRenderers(EntityModelSet models, Map<EntityType<?>, EntityRenderer<?>> renderers,
                             Map<String, PlayerRenderer> players) {
        this.entityModels = models;
        this.entityRenderers = Map.copyOf(renderers);
        this.playerRenderers = Map.copyOf(players);
    }

    public EntityModelSet getEntityModels() { return entityModels; }

    /** The renderer registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getEntityRenderer(EntityType<T> type) {
        return (EntityRenderer<T>) entityRenderers.get(type);
    }

    /** "default" (wide arms) or "slim", or null. */
    public PlayerRenderer getPlayerRenderer(String skin) { return playerRenderers.get(skin); }
}
