/*
 * Runs the mod end to end as a console script: main starts the loader for a client, builds a
 * server with two players and zombies, then plays the Uchiha abilities through eleven numbered
 * steps and prints the results after each. Abilities fire through press, which takes the ability
 * equipped in a bar slot, calls use and then prints any new chat lines per player. server.tick
 * moves time on between steps. The static server and kit fields are shared by every helper, so
 * main has to set them first, and later steps rely on abilities that earlier steps unlocked,
 * equipped or switched on.
 */
package com.gallerio.fruits.example;

import com.gallerio.fruits.capability.UchihaState;
import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.StandInLibraryMod;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;

/**
 * The host's part, as the game plays it: starts the game with its client through the stand-in
 * loader, then plays the Uchiha kit step by step and prints what happened after each step.
 */
@SuppressWarnings("rawtypes")
public final class Example {
    /** Bar slots; slot 1, right after Sharingan's, is left free for the Sharingan copy. */
    static final int SHARINGAN = 0, COPY = 1, FIREBALL = 2, GENJUTSU = 3, MANGEKYOU = 4, SUSANOO = 5, AMATERASU = 6, TSUKIYOMI = 7;
    /**
     * Per player, how many chat messages press has already printed; press starts from this index
     * so each message is printed once. After each press there is an entry for every player then on
     * the server.
     */
    static final Map<Player, Integer> chatSeen = new HashMap<>();
    /**
     * Set once in main right after the loader starts. Every helper that touches the world reads
     * it, so it must be set before any of them runs.
     */
    static MinecraftServer server;
    /** The kit by bar slot; the mod's classes are touched only once the loader has started it. */
    static List<RegistryObject<AbilityCore>> kit;

    public static void main(String[] args) {
        // The optional first argument is the game folder; without it example/run is used, made
        // absolute so the printed path is complete.
        Path gameDir = Path.of(args.length > 0 ? args[0] : "example/run").toAbsolutePath();
        // This must come before the kit list is built, since ModAbilities is read only after the
        // loader has run. It is started as Dist.CLIENT, matching the rendering steps later in
        // main.
        ModLoader.start(gameDir, Dist.CLIENT);
        server = new MinecraftServer();
        // Index 1 is null so list positions line up with the slot constants. unlocked skips it,
        // and neither equip loop ever reaches slot COPY.
        kit = Arrays.asList(ModAbilities.SHARINGAN, null, ModAbilities.FIREBALL, ModAbilities.GENJUTSU,
                ModAbilities.MANGEKYOU_SHARINGAN, ModAbilities.SUSANOO_RIBCAGE, ModAbilities.AMATERASU, ModAbilities.TSUKIYOMI);
        say("Game folder " + gameDir + ", config in config/parallaxfruits-common.toml there");
        // Itachi stands at the origin, Shisui 8 blocks along z and the zombie 8 blocks along x, so
        // aim swings between the two targets.
        ServerPlayer itachi = player("Itachi", 0, 0), shisui = player("Shisui", 0, 8);
        Zombie zombie = zombie(8, 0);
        // Fetched once up front; the prints after later steps read these same objects rather than
        // looking them up again.
        IAbilityData bar = AbilityCapability.get(itachi).orElse(null);
        IHakiData haki = HakiCapability.get(itachi).orElse(null);
        UchihaState state = UchihaStateCapability.get(itachi).orElse(null);

        step("1. Itachi eats the Uchiha fruit");
        ModItems.HITO_HITO_NO_MI_UCHIHA.get().eat(itachi);
        int waited = 0;
        // The loop ticks one tick at a time until Sharingan shows as unlocked, counting the ticks
        // for the print. It has no upper bound.
        for (; !bar.hasUnlockedAbility(ModAbilities.SHARINGAN.get()); waited++) server.tick(1);
        say("Unlocked after " + waited + " ticks: " + unlocked(bar));
        for (int slot : new int[] { SHARINGAN, FIREBALL, GENJUTSU }) equip(itachi, kit.get(slot), slot);

        step("2. Sharingan: looking at the zombie, then at Shisui");
        aim(itachi, zombie);
        press(itachi, SHARINGAN);
        aim(itachi, shisui);
        press(itachi, SHARINGAN);
        // Forty ticks is the 2 s the print refers to. The watch check compares Shisui's m_20148_()
        // with the id stored in Itachi's state.
        server.tick(40);
        say("Sharingan on: " + active(itachi, SHARINGAN) + ", watching Shisui: " + shisui.m_20148_().equals(state.getSharinganWatchTargetId())
                + ", Kenbunshoku EXP after 2 s: " + num(haki.getKenbunshokuHakiExp()));

        step("3. Shisui uses his Fighting Style move; Itachi's Sharingan copies it");
        // Shisui's own slot 0 gets the library's style strike, and press(shisui, 0) uses his bar,
        // not Itachi's. The copy is then read from Itachi's bar at COPY.
        equip(shisui, StandInLibraryMod.STYLE_STRIKE, 0);
        press(shisui, 0);
        say("Itachi's slot 1 now holds: " + name(bar, COPY) + " (copied key " + state.getSharinganCopiedAbilityKey() + ")");

        step("4. Melee hits with Sharingan on (crit chance 5%, x1.5)");
        // At a 5% chance the crit count changes from run to run, about 5 in 100 on average.
        hits(itachi, shisui, 100);

        step("5. Genjutsu on the zombie, twice");
        aim(itachi, zombie);
        // The second press comes right after the first, so its chat line shows the cooldown
        // refusal rather than a second cast.
        press(itachi, GENJUTSU, GENJUTSU);
        // getEffect gives null when the effect is absent, so ofNullable turns that case into
        // "none".
        say("Zombie blindness: " + Optional.ofNullable(zombie.getEffect(MobEffects.f_19610_)).map(e -> e.getDuration() + " ticks").orElse("none"));

        step("6. Fireball at the zombie (charges 60 ticks, then flies)");
        // The second press arrives while the first is still charging, so its chat line shows that
        // refusal.
        press(itachi, FIREBALL, FIREBALL);
        server.tick(60);
        say("Charge done: zombie health " + num(zombie.getHealth()));
        // At the 2.6 blocks a tick the tests check, the ball covers the 8 blocks to the zombie in
        // about 4 ticks, so 5 ticks is enough. Shisui, at (0, 8), is about 11.3 blocks from the
        // zombie at (8, 0), well outside the 2.5-block splash.
        server.tick(5);
        say("Hit: zombie health " + num(zombie.getHealth()) + ", fire ticks " + zombie.m_20094_()
                + "; Shisui (far off) health " + num(shisui.getHealth()) + ", fire ticks " + shisui.m_20094_());

        step("7. Haki EXP earned, then Mangekyou Sharingan");
        // 50 Busoshoku EXP is the amount the tests give before Mangekyou can be awakened. The 20
        // ticks then pass before the list of unlocked abilities is printed.
        haki.alterBusoshokuHakiExp(50F, StatChangeSource.NATURAL);
        server.tick(20);
        say("Total Haki EXP " + num(haki.getTotalHakiExp()) + "; unlocked: " + unlocked(bar));
        for (int slot = MANGEKYOU; slot <= TSUKIYOMI; slot++) equip(itachi, kit.get(slot), slot);
        // Amaterasu is pressed before Mangekyou so the chat shows its refusal without the
        // Mangekyou, then Mangekyou is switched on.
        press(itachi, AMATERASU, MANGEKYOU);
        server.tick(40);
        say("Mangekyou on: " + active(itachi, MANGEKYOU) + ", Overuse after 2 s " + overuse(haki));
        // Reads the client copy with Mangekyou on, then repeats the melee run so its crit count
        // can be compared with step 4's.
        client(itachi);
        hits(itachi, shisui, 100);

        step("8. Susanoo Ribcage");
        press(itachi, SUSANOO);
        server.tick(1);
        say("Susanoo on: " + active(itachi, SUSANOO) + ", Overuse " + overuse(haki));
        client(itachi);
        float before = itachi.getHealth();
        // While Susanoo is up, the tests expect this 5 damage to leave health unchanged.
        itachi.m_6469_(new DamageSource(shisui), 5F);
        say("Shisui hits Itachi for 5: health " + num(before) + " -> " + num(itachi.getHealth()));
        // 199 ticks plus the 1 above make the 200-tick Susanoo duration, so it should be off by
        // this print.
        server.tick(199);
        say("After 200 ticks: Susanoo on " + active(itachi, SUSANOO) + ", Overuse " + overuse(haki));
        // Pressed after Susanoo has ended, so the chat should show its cooldown, which runs 1200
        // ticks from the end.
        press(itachi, SUSANOO);
        client(itachi);

        step("9. Amaterasu on the zombie");
        aim(itachi, zombie);
        press(itachi, AMATERASU);
        say("Overuse " + overuse(haki));
        // Prints only the ticks where health moved. The tests have the patch deal 4 at once and
        // then every 20 ticks, going out after 100 ticks, the length of this loop.
        for (int t = 1; t <= 100; t++) {
            float health = zombie.getHealth();
            server.tick(1);
            if (zombie.getHealth() != health) say("Tick " + t + ": zombie health " + num(zombie.getHealth()) + ", fire ticks " + zombie.m_20094_());
        }
        // Pressed once the patch is out, so the chat should show the cooldown line.
        press(itachi, AMATERASU);

        step("10. Tsukiyomi on a fresh zombie");
        Zombie victim = zombie(-8, 0);
        // Taken before the cast because Tsukiyomi moves the target up in front of the cross.
        // blocksAround then keeps checking the box around the original spot.
        BlockPos spot = victim.m_20183_();
        say("Blocks at the fresh zombie: " + blocksAround(spot));
        aim(itachi, victim);
        press(itachi, TSUKIYOMI);
        say("Overuse " + overuse(haki) + "; blocks now " + blocksAround(spot) + "; zombie NoAI " + victim.m_21525_());
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // get(0) needs at least one clone; the tests find four right after a cast.
        Minecraft.m_91087_().getEntityRenderer(ModEntities.TSUKIYOMI_CLONE.get())
                .render(clones().get(0), new PoseStack(), buffers, 15728880);
        say("Clones: " + clones().size() + "; the first clone's renderer drew " + buffers.getVertexCounts());
        String last = "";
        // Each tick builds a one-line summary and prints it only when it differs from the last, so
        // the 100 ticks collapse to the moments something changes. With the tests' figures, 10 a
        // strike kills a 20-health zombie on the second strike near tick 44, and the clones and
        // cross go the tick after.
        for (int t = 1; t <= 100; t++) {
            server.tick(1);
            String now = "zombie health " + num(victim.getHealth()) + ", clones " + clones().size() + ", netherrack "
                    + blocksAround(spot).size() + ", zombie NoAI " + victim.m_21525_() + ", Mangekyou on " + active(itachi, MANGEKYOU);
            if (!now.equals(last)) say("Tick " + t + ": " + now);
            last = now;
        }
        client(itachi);

        step("11. Sharingan off");
        // Prints the slot and state fields after the switch-off, showing what is left of the copy
        // and the watch target.
        press(itachi, SHARINGAN);
        say("Sharingan on: " + active(itachi, SHARINGAN) + ", slot 1: " + name(bar, COPY) + ", watch target: "
                + state.getSharinganWatchTargetId() + ", copied key: " + state.getSharinganCopiedAbilityKey());
    }

    static ServerPlayer player(String name, double x, double z) {
        ServerPlayer player = server.addPlayer(name);
        // Every figure stands at height 64, so only x and z are passed in.
        player.m_7678_(x, 64, z, 0, 0);
        return player;
    }

    static Zombie zombie(double x, double z) {
        // Created in the overworld, placed, then added with m_7967_. clones and blocksAround read
        // the same level.
        Zombie zombie = EntityType.ZOMBIE.create(server.overworld());
        zombie.m_7678_(x, 64, z, 0, 0);
        server.overworld().m_7967_(zombie);
        return zombie;
    }

    static void equip(LivingEntity entity, RegistryObject<AbilityCore> core, int slot) {
        // Creates a new Ability from the core on every call, so equipping a slot again replaces
        // the instance and any state it held. The cast is needed because the cores are raw-typed.
        AbilityCapability.get(entity).orElse(null).setEquippedAbility(slot, (Ability) core.get().createAbility());
    }

    static void aim(LivingEntity looker, LivingEntity target) {
        // Aims at mid-height: the target's position raised by half its type's height.
        looker.lookAt(target.m_20182_().m_82520_(0, target.getType().getHeight() / 2, 0));
    }

    /** Key presses on bar slots, one after the other, each followed by the chat lines the players got. */
    static void press(LivingEntity entity, int... slots) {
        for (int slot : slots) {
            // An empty slot gives null here, so press may only be called on slots that hold an
            // ability.
            Ability ability = (Ability) AbilityCapability.get(entity).orElse(null).getEquippedAbility(slot);
            say("> " + entity.m_7755_().getString() + " presses " + ability.getCore().getLocalizedName().getString());
            ability.use(entity);
            // For each player now on the server, prints the messages from the last printed index
            // to the end, then stores the new size so the next press starts after them.
            for (Player player : server.m_6846_().m_11314_()) {
                for (int i = chatSeen.getOrDefault(player, 0); i < player.getMessages().size(); i++)
                    say("  chat to " + player.m_7755_().getString() + ": " + player.getMessages().get(i).getString());
                chatSeen.put(player, player.getMessages().size());
            }
        }
    }

    /** Light melee hits; one that takes off more than its 0.05 was a crit. */
    static void hits(LivingEntity attacker, LivingEntity target, int count) {
        // A normal hit removes 0.05 and a x1.5 crit removes 0.075, so the 0.06 line separates the
        // two while allowing for float rounding. A hit that removes nothing, for example on a dead
        // target, counts as no crit.
        float start = target.getHealth();
        int crits = 0;
        for (int i = 0; i < count; i++) {
            float health = target.getHealth();
            target.m_6469_(new DamageSource(attacker), 0.05F);
            if (health - target.getHealth() > 0.06F) crits++;
        }
        say(count + " hits of 0.05 by " + attacker.m_7755_().getString() + " on " + target.m_7755_().getString()
                + ": " + crits + " crits, health " + num(start) + " -> " + num(target.getHealth()));
    }

    /** The client copy's flags, and what the player renderer and its layers drew per texture. */
    static void client(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer copy = mc.getClientCopy(player);
        // The state comes from the client copy, not the server player, so the flags printed are
        // the ones that reached the client.
        UchihaState state = UchihaStateCapability.get(copy).orElse(null);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        mc.getPlayerRenderer("default").render(copy, new PoseStack(), buffers, 15728880);
        say("Client copy: Mangekyou skin " + state.isMangekyouSkinActive() + ", Susanoo " + state.isSusanooActive()
                + "; drawn " + buffers.getVertexCounts());
    }

    static boolean active(LivingEntity entity, int slot) {
        // Returns isContinuous() of the equipped ability, which the prints call "on". The slot
        // must not be empty.
        return ((Ability) AbilityCapability.get(entity).orElse(null).getEquippedAbility(slot)).isContinuous();
    }

    static String name(IAbilityData bar, int slot) {
        // An empty slot prints as "(empty)" instead of failing.
        return Optional.ofNullable(bar.getEquippedAbility(slot)).map(a -> a.getCore().getLocalizedName().getString()).orElse("(empty)");
    }

    static List<String> unlocked(IAbilityData bar) {
        // The null entry at COPY is skipped, so only the seven cores in the kit can be listed.
        return kit.stream().filter(core -> core != null && bar.hasUnlockedAbility(core.get()))
                .map(core -> core.get().getLocalizedName().getString()).toList();
    }

    static List<TsukiyomiCloneEntity> clones() {
        // Counts clones from every caster in the overworld, not just Itachi's.
        return server.overworld().getEntities().stream().filter(e -> e instanceof TsukiyomiCloneEntity).map(TsukiyomiCloneEntity.class::cast).toList();
    }

    /** The blocks other than air in a 5x5x5 box standing on the given spot. */
    static List<String> blocksAround(BlockPos at) {
        List<String> found = new ArrayList<>();
        // x and z run from -2 to 2 around the spot and y from 0 to 4 upward, which is 125
        // positions. Each position that is not air is listed with its block state and coordinates.
        for (int x = -2; x <= 2; x++) for (int y = 0; y <= 4; y++) for (int z = -2; z <= 2; z++) {
            BlockPos pos = new BlockPos(at.x() + x, at.y() + y, at.z() + z);
            if (!server.overworld().m_8055_(pos).isAir()) found.add(server.overworld().m_8055_(pos) + " at " + pos.x() + "," + pos.y() + "," + pos.z());
        }
        return found;
    }

    /**
     * Current Overuse over its maximum, for example "15/100" if the maximum were 100.
     */
    static String overuse(IHakiData haki) { return haki.getHakiOveruse() + "/" + haki.getMaxOveruse(); }

    /**
     * Two decimals, so 14 prints as "14.00".
     */
    static String num(float value) { return String.format("%.2f", value); }

    static void say(String line) { System.out.println(line); }

    /**
     * The line separator in front leaves a blank line before each step header.
     */
    static void step(String title) { say(System.lineSeparator() + "== " + title); }
}
