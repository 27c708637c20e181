/*
 * Declares the tunable numbers for seven Uchiha-themed abilities (Sharingan, Fireball, Genjutsu,
 * Mangekyou, Susanoo, Amaterasu and Tsukiyomi) as one Forge config spec. A static initializer
 * defines every entry in order with a single builder. It pushes a section, defines each value with
 * a default and an allowed range, and pops the section, then builds the spec after the last one.
 * The rest of the mod reads the public static value handles, and register() hands the finished
 * spec to Forge as a COMMON config.
 */
package com.gallerio.fruits.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * The class is final and has a private constructor, so it only holds static handles. Each handle
 * is assigned exactly once while the class initializes.
 */
public final class FruitConfig {

    /**
     * This is assigned last in the static block, after every define call, so the built spec holds
     * all of the entries below. It is the object that register() passes to Forge.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * The value is a fraction, not a percent: within the 0.0 to 1.0 range, the default 0.05 adds
     * five percentage points of crit chance.
     */
    public static final ForgeConfigSpec.DoubleValue SHARINGAN_CRIT_CHANCE_BONUS;
    /** Kenbunshoku EXP trickled per second while Sharingan is on -- "observation haki on" */
    public static final ForgeConfigSpec.DoubleValue SHARINGAN_HAKI_TRICKLE_PER_SECOND;
    /** Damage multiplier applied on a successful Sharingan/Mangekyou crit roll (vanilla crits are 1.5x) */
    public static final ForgeConfigSpec.DoubleValue CRIT_DAMAGE_MULTIPLIER;
    /** Range (blocks) to the player you target when activating Sharingan */
    public static final ForgeConfigSpec.DoubleValue SHARINGAN_RANGE;

    public static final ForgeConfigSpec.DoubleValue FIREBALL_DAMAGE;
    /**
     * Like every *_TICKS field here, this counts game ticks. At 20 ticks per second the default of
     * 60 is 3 seconds.
     */
    public static final ForgeConfigSpec.IntValue FIREBALL_COOLDOWN_TICKS;
    /**
     * The default of 100 ticks is 5 seconds of fire.
     */
    public static final ForgeConfigSpec.IntValue FIREBALL_BURN_TICKS;
    /**
     * The value is in blocks per tick, so the default of 2.6 is 52 blocks per second. The 0.1
     * floor keeps the speed above zero.
     */
    public static final ForgeConfigSpec.DoubleValue FIREBALL_SPEED;
    /**
     * With the default of 60, the fireball launches by itself 3 seconds after charging begins. The
     * range also allows 0.
     */
    public static final ForgeConfigSpec.IntValue FIREBALL_CHARGE_TICKS;
    /**
     * The lower bound is 0.0, so a zero-radius splash is a valid setting.
     */
    public static final ForgeConfigSpec.DoubleValue FIREBALL_SPLASH_RADIUS;
    /** Charging fireball's radius (blocks) at 0% charge -- smallest it ever is */
    public static final ForgeConfigSpec.DoubleValue FIREBALL_MIN_CHARGE_RADIUS;
    /** Charging fireball's radius (blocks) at 100% charge -- default is 1.3, bigger than a player is tall */
    public static final ForgeConfigSpec.DoubleValue FIREBALL_MAX_CHARGE_RADIUS;

    /**
     * The default of 200 ticks is a 10-second cooldown.
     */
    public static final ForgeConfigSpec.IntValue GENJUTSU_COOLDOWN_TICKS;
    /**
     * The default of 100 ticks is 5 seconds of blindness.
     */
    public static final ForgeConfigSpec.IntValue GENJUTSU_BLINDNESS_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue GENJUTSU_RANGE;

    /**
     * Per its spec text, this replaces the Sharingan bonus rather than adding to it. With the
     * defaults the active bonus is therefore 0.12, not 0.05 + 0.12 = 0.17.
     */
    public static final ForgeConfigSpec.DoubleValue MANGEKYOU_CRIT_CHANCE_BONUS;
    /**
     * At the default of 0.25 per second, Mangekyou adds 15 Overuse per minute it stays active.
     */
    public static final ForgeConfigSpec.DoubleValue MANGEKYOU_HAKI_DRAIN_PER_SECOND;
    /**
     * This is a threshold on total Haki EXP, so it is compared against that stat rather than
     * deducted from it.
     */
    public static final ForgeConfigSpec.DoubleValue MANGEKYOU_REQUIRED_HAKI_EXP;

    public static final ForgeConfigSpec.DoubleValue SUSANOO_ACTIVATION_HAKI_COST;
    /**
     * With the defaults, a Susanoo that runs its full 200 ticks (10 seconds) gains 15 Overuse on
     * activation plus 4 × 10 = 40 from this drain, for 55 in all.
     */
    public static final ForgeConfigSpec.DoubleValue SUSANOO_HAKI_DRAIN_PER_SECOND;
    /**
     * The floor is 1 rather than 0, so the cap can never be set to zero ticks.
     */
    public static final ForgeConfigSpec.IntValue SUSANOO_MAX_DURATION_TICKS;
    /**
     * The default of 1200 ticks is a one-minute cooldown.
     */
    public static final ForgeConfigSpec.IntValue SUSANOO_COOLDOWN_TICKS;

    /**
     * Dealt on every damage interval, so with the defaults of 4 damage every 20 ticks for 100
     * ticks, a target standing in the flames throughout takes 6 hits (ticks 1, 20, 40, 60, 80 and
     * 100), or 24 damage.
     */
    public static final ForgeConfigSpec.DoubleValue AMATERASU_DAMAGE;
    /**
     * The default of 200 ticks is 10 seconds, double Fireball's default of 100.
     */
    public static final ForgeConfigSpec.IntValue AMATERASU_BURN_TICKS;
    /**
     * The default of 600 ticks is a 30-second cooldown.
     */
    public static final ForgeConfigSpec.IntValue AMATERASU_COOLDOWN_TICKS;
    /**
     * With the default, each cast adds 20 Overuse.
     */
    public static final ForgeConfigSpec.DoubleValue AMATERASU_HAKI_COST;
    /** Radius (blocks) of the black-flames patch planted at the targeted point */
    public static final ForgeConfigSpec.DoubleValue AMATERASU_RADIUS;
    /** Max distance (blocks) the flames can be placed from the caster */
    public static final ForgeConfigSpec.DoubleValue AMATERASU_RANGE;
    /** How long the flame patch sits at the target point before extinguishing itself */
    public static final ForgeConfigSpec.IntValue AMATERASU_DURATION_TICKS;
    /** How often (in ticks) the flame patch deals damage/burn to anything inside it while it burns */
    public static final ForgeConfigSpec.IntValue AMATERASU_TICK_INTERVAL_TICKS;

    /**
     * The default of 1800 ticks is a 90-second cooldown.
     */
    public static final ForgeConfigSpec.IntValue TSUKIYOMI_COOLDOWN_TICKS;
    /**
     * With the default, each cast adds 35 Overuse, the largest per-use cost in this file.
     */
    public static final ForgeConfigSpec.DoubleValue TSUKIYOMI_HAKI_COST;
    /** Range (blocks) to the entity you target when activating Tsukiyomi */
    public static final ForgeConfigSpec.DoubleValue TSUKIYOMI_RANGE;
    /** Damage dealt by each of the four clone strikes */
    public static final ForgeConfigSpec.DoubleValue TSUKIYOMI_DAMAGE_PER_STRIKE;
    /** How far out the four clones stand from the cross, in blocks */
    public static final ForgeConfigSpec.DoubleValue TSUKIYOMI_CLONE_RADIUS;
    /** How long each clone takes walking in from its circle position to face the target, in ticks */
    public static final ForgeConfigSpec.IntValue TSUKIYOMI_APPROACH_TICKS;
    /** How long each clone pauses mid-swing before the hit actually lands, in ticks */
    public static final ForgeConfigSpec.IntValue TSUKIYOMI_STRIKE_DELAY_TICKS;
    /** How far a clone stops short of the target's exact position before swinging, in blocks */
    public static final ForgeConfigSpec.DoubleValue TSUKIYOMI_ATTACK_STANDOFF;

    static {
        // A single builder defines every entry, so the order of the push, define and pop calls
        // below decides where each key lands in the file.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Each push opens a named section, and the matching pop must close it before the next
        // section starts; an unpaired push would nest every later key inside it. Keys such as
        // range and cooldownTicks repeat across sections and stay distinct only because each sits
        // under its own section path.
        b.comment("Hito Hito no Mi: Model Uchiha -- Sharingan tier. Sharingan is now a two-slot targeted ability: activating it (slot 1) marks a player as watched, and copying one of their Fighting Style moves fills slot 2 for as long as Sharingan stays active.").push("sharingan");
        // defineInRange records the key's default and bounds and returns the handle stored in the
        // field. A value in the file outside those bounds is not used as written.
        SHARINGAN_CRIT_CHANCE_BONUS = b.comment("Flat critical hit chance bonus while Sharingan is active (0.05 = +5%)")
                .defineInRange("critChanceBonus", 0.05, 0.0, 1.0);
        SHARINGAN_HAKI_TRICKLE_PER_SECOND = b.comment("Kenbunshoku Haki EXP gained per second while Sharingan is active (\"observation haki turned on\")")
                .defineInRange("observationHakiExpPerSecond", 0.5, 0.0, 1000.0);
        // The 1.0 floor lets the multiplier be set to leave crit damage unchanged, but never to
        // reduce it.
        CRIT_DAMAGE_MULTIPLIER = b.comment("Damage multiplier applied when a Sharingan/Mangekyou crit-chance roll succeeds (vanilla crits are 1.5x)")
                .defineInRange("critDamageMultiplier", 1.5, 1.0, 100.0);
        SHARINGAN_RANGE = b.comment("Max range (blocks) to the player you target when activating Sharingan")
                .defineInRange("range", 20.0, 1.0, 128.0);
        // This closes "sharingan", so the fireball keys below sit in their own section rather than
        // under it.
        b.pop();

        b.comment("Fireball ability -- charges up in front of you, then launches automatically once fully charged.").push("fireball");
        FIREBALL_DAMAGE = b.comment("Direct hit damage").defineInRange("damage", 6.0, 0.0, 1000.0);
        FIREBALL_COOLDOWN_TICKS = b.comment("Cooldown in ticks (20 ticks = 1 second)").defineInRange("cooldownTicks", 60, 0, 72000);
        FIREBALL_BURN_TICKS = b.comment("Fire ticks applied on hit").defineInRange("burnTicks", 100, 0, 72000);
        FIREBALL_SPEED = b.comment("Projectile speed in blocks/tick (this is the exact velocity vanilla's own shootFromRotation applies -- 1.5 is snowball-speed, arrows are faster; raised the default for a punchier launch)")
                .defineInRange("projectileSpeed", 2.6, 0.1, 10.0);
        FIREBALL_CHARGE_TICKS = b.comment("How long you have to charge up before the fireball fires automatically, in ticks (20 = 1 second)")
                .defineInRange("chargeTicks", 60, 0, 72000);
        FIREBALL_SPLASH_RADIUS = b.comment("Radius (blocks) around the impact point that also takes damage/burn, so it reads as a big fireball rather than a pinpoint hit")
                .defineInRange("splashRadius", 2.5, 0.0, 32.0);
        FIREBALL_MIN_CHARGE_RADIUS = b.comment("Radius (blocks) of the charging ball at 0% charge -- starts small")
                .defineInRange("minChargeRadius", 0.25, 0.05, 16.0);
        FIREBALL_MAX_CHARGE_RADIUS = b.comment("Radius (blocks) of the charging ball at 100% charge -- default is bigger than a player is tall (player is 1.8 blocks tall, so a 1.3 radius = 2.6 diameter)")
                .defineInRange("maxChargeRadius", 1.3, 0.1, 16.0);
        b.pop();

        b.comment("Genjutsu ability").push("genjutsu");
        GENJUTSU_COOLDOWN_TICKS = b.comment("Cooldown in ticks").defineInRange("cooldownTicks", 200, 0, 72000);
        GENJUTSU_BLINDNESS_DURATION_TICKS = b.comment("Blindness duration applied to the target, in ticks")
                .defineInRange("blindnessDurationTicks", 100, 0, 72000);
        GENJUTSU_RANGE = b.comment("Max range (blocks) to the entity being looked at").defineInRange("range", 12.0, 1.0, 128.0);
        b.pop();

        b.comment("Mangekyou Sharingan tier").push("mangekyouSharingan");
        MANGEKYOU_CRIT_CHANCE_BONUS = b.comment("Flat critical hit chance bonus while equipped (replaces the base Sharingan bonus, does not stack with it)")
                .defineInRange("critChanceBonus", 0.12, 0.0, 1.0);
        // The file key differs from the constant name. Renaming the key string changes which entry
        // existing config files map onto, while renaming the field does not.
        MANGEKYOU_HAKI_DRAIN_PER_SECOND = b.comment("Haki Overuse gained per second just from having Mangekyou active -- this is Overuse (the mod's own spend-and-recover meter that decays on its own when idle), not Haki EXP")
                .defineInRange("hakiOveruseDrainPerSecond", 0.25, 0.0, 1000.0);
        MANGEKYOU_REQUIRED_HAKI_EXP = b.comment("Minimum total Haki EXP (the permanently trained mastery stat, not Overuse) required to awaken Mangekyou in the first place -- a real training-level gate, not a per-use cost, so it's untouched by Overuse")
                .defineInRange("requiredTotalHakiExp", 50.0, 0.0, 1_000_000.0);
        b.pop();

        b.comment("Susanoo Ribcage ability (requires Mangekyou Sharingan active)").push("susanooRibcage");
        // This one-off cost, together with the per-second drain and the duration cap below, sets
        // the most Overuse a single Susanoo can add.
        SUSANOO_ACTIVATION_HAKI_COST = b.comment("Haki Overuse gained the instant Susanoo is activated -- Overuse (the mod's own spend-and-recover meter), not Haki EXP, which is never spent by this ability")
                .defineInRange("activationHakiCost", 15.0, 0.0, 1_000_000.0);
        SUSANOO_HAKI_DRAIN_PER_SECOND = b.comment("Additional Haki Overuse gained per second while Susanoo stays up")
                .defineInRange("hakiOveruseDrainPerSecond", 4.0, 0.0, 1_000_000.0);
        SUSANOO_MAX_DURATION_TICKS = b.comment("Hard cap on how long Susanoo can stay active, in ticks, even with Overuse to spare")
                .defineInRange("maxDurationTicks", 200, 1, 72000);
        SUSANOO_COOLDOWN_TICKS = b.comment("Cooldown after Susanoo ends, in ticks").defineInRange("cooldownTicks", 1200, 0, 72000);
        b.pop();

        b.comment("Amaterasu ability (requires Mangekyou Sharingan active). Targeted -- black flames erupt wherever you're looking (an entity, a block surface, or just open air at max range) and linger there, periodically burning/damaging anything caught in them, rather than an instant burst centered on yourself.").push("amaterasu");
        // This is stored as damagePerInterval, not under the field's name, so the key string is
        // what existing config files depend on.
        AMATERASU_DAMAGE = b.comment("Damage dealt to each enemy caught in the flames, per damage interval (not a one-time hit)")
                .defineInRange("damagePerInterval", 4.0, 0.0, 1000.0);
        AMATERASU_BURN_TICKS = b.comment("Black flame burn duration applied on each damage interval -- deliberately much longer than Fireball's burn")
                .defineInRange("burnTicks", 200, 0, 72000);
        AMATERASU_COOLDOWN_TICKS = b.comment("Cooldown in ticks").defineInRange("cooldownTicks", 600, 0, 72000);
        AMATERASU_HAKI_COST = b.comment("Haki Overuse gained per use -- Overuse (the mod's own spend-and-recover meter), not Haki EXP")
                .defineInRange("hakiOveruseCost", 20.0, 0.0, 1_000_000.0);
        AMATERASU_RADIUS = b.comment("Radius (blocks) of the black flame patch, centered on wherever you were looking")
                .defineInRange("radius", 3.0, 1.0, 64.0);
        AMATERASU_RANGE = b.comment("Max distance (blocks) the flames can be placed away from you")
                .defineInRange("range", 24.0, 1.0, 128.0);
        // The duration and the damage interval below both floor at 1, so neither can be set to
        // zero.
        AMATERASU_DURATION_TICKS = b.comment("How long the black flames keep burning at the target point, in ticks")
                .defineInRange("durationTicks", 100, 1, 72000);
        AMATERASU_TICK_INTERVAL_TICKS = b.comment("How often (in ticks) the flames deal damage/burn to anything caught in them while active")
                .defineInRange("tickIntervalTicks", 20, 1, 1200);
        b.pop();

        b.comment("Tsukiyomi ability (requires Mangekyou Sharingan active). Targeted -- crucifies whoever you're looking at on a netherrack cross, then four Itachi-skinned clones take turns walking in, striking once, and vanishing, before everything cleans up and the target regains control.").push("tsukiyomi");
        // The section text here describes the sequence of one cast, and the entries that follow
        // time and size its parts.
        TSUKIYOMI_COOLDOWN_TICKS = b.comment("Cooldown in ticks").defineInRange("cooldownTicks", 1800, 0, 72000);
        TSUKIYOMI_HAKI_COST = b.comment("Haki Overuse gained per use -- Overuse (the mod's own spend-and-recover meter), not Haki EXP")
                .defineInRange("hakiOveruseCost", 35.0, 0.0, 1_000_000.0);
        TSUKIYOMI_RANGE = b.comment("Max range (blocks) to the entity being looked at")
                .defineInRange("range", 16.0, 1.0, 128.0);
        // Four strikes at the default of 10 deal 40 damage per cast in total.
        TSUKIYOMI_DAMAGE_PER_STRIKE = b.comment("Damage dealt by each of the four clone strikes")
                .defineInRange("damagePerStrike", 10.0, 0.0, 1000.0);
        TSUKIYOMI_CLONE_RADIUS = b.comment("How far out the four clones stand from the cross, in blocks")
                .defineInRange("cloneRadius", 3.5, 1.0, 16.0);
        // With the defaults, one clone's approach and pause before its hit add up to 16 + 6 = 22
        // ticks.
        TSUKIYOMI_APPROACH_TICKS = b.comment("How long each clone takes walking up to the target, in ticks")
                .defineInRange("approachTicks", 16, 1, 1200);
        TSUKIYOMI_STRIKE_DELAY_TICKS = b.comment("How long each clone pauses -- mid swing-animation -- before the hit actually lands, in ticks")
                .defineInRange("strikeDelayTicks", 6, 0, 1200);
        // Keep this below cloneRadius, since a clone starts 3.5 blocks out by default and stops
        // 1.3 blocks short of the target.
        TSUKIYOMI_ATTACK_STANDOFF = b.comment("How far a clone stops short of the target's exact position before swinging, in blocks -- keeps them standing next to the target instead of overlapping it")
                .defineInRange("attackStandoff", 1.3, 0.1, 8.0);
        b.pop();

        // build() turns every entry defined so far into the spec, which is why it comes after the
        // last pop.
        SPEC = b.build();
    }

    /**
     * The private constructor blocks instantiation, so every access goes through the static
     * members.
     */
    private FruitConfig() {}

    /**
     * This relies on ModLoadingContext, so it belongs in the mod's loading phase, where that
     * context refers to this mod.
     */
    public static void register() {
        // COMMON means the same config applies whether the game runs as a client or as a dedicated
        // server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
