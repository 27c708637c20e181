/*
 * Starts one game per JVM in a temporary directory and gives tests helpers that make players,
 * Uchiha players and zombies, equip abilities into bar slots and use them, run server ticks, and
 * edit and reload the config file. The static fields server and gameDir are shared by every
 * helper. start must run first, because the other helpers dereference them. A log4j appender
 * installed when the class initializes copies INFO and higher lines into LOG as "LEVEL message".
 * Tests filter those lines, for example by the prefix "WARN ".
 */
package com.gallerio.fruits;

import com.gallerio.fruits.capability.UchihaState;
import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModItems;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

/**
 * The host's part for tests: the game starts through the stand-in loader once per JVM (Surefire
 * gives every test class its own), then players, mobs and key presses as the game makes them.
 */
@SuppressWarnings("rawtypes")
public final class TestGame {
    /** Every log line printed since the JVM started. */
    public static final List<String> LOG = new CopyOnWriteArrayList<>();
    /** Bar slots the tests equip: the slot after Sharingan's is kept for its copy. */
    public static final int SHARINGAN = 0, COPY = 1, FIREBALL = 2, GENJUTSU = 3, MANGEKYOU = 4, SUSANOO = 5, AMATERASU = 6, TSUKIYOMI = 7;

    /**
     * Null until the first start call; every other helper that touches it needs start to have run.
     */
    private static MinecraftServer server;
    private static Path gameDir;

    static {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        // Name "capture", no filter, no layout, and true so that exceptions in append are ignored
        // rather than thrown to the logging caller.
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Builds e.g. "WARN [ParallaxFruits] Revoked ...", the form UchihaPlayerTest
                // matches with startsWith.
                LOG.add(event.getLevel() + " " + event.getMessage().getFormattedMessage());
            }
        };
        capture.start();
        // The appender is added with an INFO threshold, and the root level is set to INFO so such
        // events reach it. updateLoggers pushes the changed configuration to loggers that already
        // exist.
        ctx.getConfiguration().getRootLogger().addAppender(capture, Level.INFO, null);
        ctx.getConfiguration().getRootLogger().setLevel(Level.INFO);
        ctx.updateLoggers();
    }

    private TestGame() {}

    public static MinecraftServer start(Dist dist) { return start(dist, null); }

    /** Starts the game once in this JVM; a given config text is in the config file before the start. */
    public static MinecraftServer start(Dist dist, String configText) {
        // Only the first call creates the directory and config and starts the loader. Later calls
        // return the same server and ignore both dist and configText.
        if (server == null) {
            try {
                gameDir = Files.createTempDirectory("parallaxfruits-game");
                if (configText != null) {
                    // The config folder must exist before writeString can create the file in it.
                    Files.createDirectories(configFile().getParent());
                    Files.writeString(configFile(), configText);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Runs after the config text is written, so the loader finds it at startup.
            ModLoader.start(gameDir, dist);
            server = new MinecraftServer();
        }
        return server;
    }

    /**
     * Throws NullPointerException if called before start, since gameDir is still null.
     */
    public static Path configFile() { return gameDir.resolve("config/parallaxfruits-common.toml"); }

    /** Edits one value in the config file, as a player would, and lets the game read it again. */
    public static void setConfig(String section, String key, String value) {
        try {
            String text = Files.readString(configFile());
            // Finds the section header, then the first "key = " after it, and replaces the rest of
            // that line up to its newline. E.g. "critChanceBonus = 0.05\n" with value 1.0 becomes
            // "critChanceBonus = 1.0\n". The key must exist and its line must end with '\n';
            // otherwise a substring index is -1 and substring throws.
            int at = text.indexOf("[" + section + "]");
            int line = text.indexOf(key + " = ", at);
            Files.writeString(configFile(), text.substring(0, line) + key + " = " + value + text.substring(text.indexOf('\n', line)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Without the reload, the running game would keep the values it read before.
        ModLoader.get().reloadConfigs();
    }

    public static ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = server.addPlayer(name);
        // Height 64 for every player these helpers make; the third argument is z.
        player.m_7678_(x, 64, z, 0, 0);
        return player;
    }

    /** A player who ate the Uchiha fruit, after the progression pass, with the kit on the bar. */
    public static ServerPlayer uchiha(String name, double x, double z) {
        ServerPlayer player = player(name, x, z);
        ModItems.HITO_HITO_NO_MI_UCHIHA.get().eat(player);
        // Twenty ticks let the progression pass unlock the base kit. Slot COPY stays empty, and
        // the Mangekyou-tier moves are equipped even though that tier is not yet unlocked.
        server.tick(20);
        equip(player, ModAbilities.SHARINGAN, SHARINGAN);
        equip(player, ModAbilities.FIREBALL, FIREBALL);
        equip(player, ModAbilities.GENJUTSU, GENJUTSU);
        equip(player, ModAbilities.MANGEKYOU_SHARINGAN, MANGEKYOU);
        equip(player, ModAbilities.SUSANOO_RIBCAGE, SUSANOO);
        equip(player, ModAbilities.AMATERASU, AMATERASU);
        equip(player, ModAbilities.TSUKIYOMI, TSUKIYOMI);
        return player;
    }

    public static Ability equip(LivingEntity entity, RegistryObject<AbilityCore> core, int slot) {
        // A new ability instance on each call, replacing whatever the slot held.
        Ability ability = (Ability) core.get().createAbility();
        abilities(entity).setEquippedAbility(slot, ability);
        return ability;
    }

    /** Presses the key of a bar slot. */
    public static void press(LivingEntity entity, int slot) {
        ((Ability) abilities(entity).getEquippedAbility(slot)).use(entity);
    }

    public static void tick(int ticks) { server.tick(ticks); }

    public static Zombie zombie(double x, double z) {
        // Created for the overworld, placed at height 64, then added to it so it takes part in the
        // world.
        Zombie zombie = EntityType.ZOMBIE.create(server.overworld());
        zombie.m_7678_(x, 64, z, 0, 0);
        server.overworld().m_7967_(zombie);
        return zombie;
    }

    public static void aimAt(LivingEntity looker, Entity target) {
        // Aims at the target's vertical midpoint, its position plus half its type's height. E.g.
        // for a height of 1.8 it aims 0.9 above its feet.
        looker.lookAt(target.m_20182_().m_82520_(0, target.getType().getHeight() / 2, 0));
    }

    public static String lastMessage(Player player) {
        // Null when the player has no messages, otherwise the text of the newest one.
        return player.getMessages().isEmpty() ? null : player.getMessages().get(player.getMessages().size() - 1).getString();
    }

    public static IAbilityData abilities(LivingEntity entity) { return AbilityCapability.get(entity).orElse(null); }

    public static IHakiData haki(LivingEntity entity) { return HakiCapability.get(entity).orElse(null); }

    /**
     * Null for entities without the capability, such as zombies.
     */
    public static UchihaState state(LivingEntity entity) { return UchihaStateCapability.get(entity).orElse(null); }

    public static MinecraftServer server() { return server; }
}
