// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ClientModLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Starts the game's mods as Forge does: every META-INF/mods.toml on the class path names mods whose
 * @Mod class and @Mod.EventBusSubscriber classes are found in that same jar or folder. Once a JVM.
 */
public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger("ModLoader");
    private static final List<String> PLATFORM = List.of("forge", "minecraft");
    private static ModLoader instance;

    private record ModInfo(String modId, List<String> dependencies, List<Class<?>> classes) {}

    private final Path gameDir;
    private final Dist dist;
    private final List<ModContainer> mods = new ArrayList<>();

    private ModLoader(Path gameDir, Dist dist) {
        this.gameDir = gameDir;
        this.dist = dist;
    }

    public static synchronized ModLoader start(Path gameDir, Dist dist) {
        if (instance != null) throw new IllegalStateException("The game is already loaded in this JVM");
        instance = new ModLoader(gameDir, dist);
        instance.load();
        return instance;
    }

    public static ModLoader get() { return instance; }

    public List<String> getModIds() { return mods.stream().map(ModContainer::getModId).toList(); }

    private void load() {
        List<ModInfo> found = sortByDependencies(discover());
        for (ModInfo info : found) construct(info);
        for (var registry : RegistryManager.all().entrySet())
            postToMods(new RegisterEvent(registry.getKey(), registry.getValue()));
        reloadConfigs();
        postToMods(new EntityAttributeCreationEvent());
        // Common setup reaches one mod after another on this thread; Forge dispatches it to mods
        // in parallel on worker threads, which is what its enqueueWork is for.
        postToMods(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) ClientModLoader.load(mods.stream().map(ModContainer::getEventBus).toList());
        LOGGER.info("Loaded mods {}", getModIds());
    }

    private void postToMods(Event event) {
        for (ModContainer mod : mods) {
            // The active mod sits in one static field, where Forge keeps it per thread, so all
            // loading must stay on one thread.
            ModLoadingContext.active = mod;
            try {
                mod.getEventBus().post(event);
            } finally {
                ModLoadingContext.active = null;
            }
        }
    }

    private void construct(ModInfo info) {
        ModContainer container = new ModContainer(info.modId());
        mods.add(container);
        ModLoadingContext.active = container;
        try {
            Class<?> modClass = info.classes().stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(info.modId()))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + info.modId() + "\") class"));
            var ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
            for (Class<?> c : info.classes()) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(info.modId()))) continue;
                if (!Arrays.asList(sub.value()).contains(dist)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(c);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + info.modId(), e);
        } finally {
            ModLoadingContext.active = null;
        }
    }

    /** Reads each mod's config file, writing defaults and fixing bad values; Forge's file watcher does this on every change. */
    public void reloadConfigs() {
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.configs) {
                // Every config type, SERVER included, is read from the config folder at start;
                // Forge reads SERVER configs from each world's serverconfig folder when that
                // world's server starts.
                Path file = gameDir.resolve("config").resolve(config.getFileName());
                try {
                    Files.createDirectories(file.getParent());
                    boolean existed = Files.exists(file);
                    CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
                    data.load();
                    int fixed = config.spec().correct(data);
                    if (fixed > 0 && existed) LOGGER.warn("Config {}: {} value(s) missing or out of range, set to default", file, fixed);
                    if (fixed > 0 || !existed) data.save();
                    config.spec().setConfig(data);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot load config " + file, e);
                }
            }
        }
    }

    private static List<ModInfo> discover() {
        List<ModInfo> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                CommentedConfig toml;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(r);
                }
                List<Class<?>> classes = scanClasses(url);
                List<Config> modEntries = toml.get("mods");
                for (Config entry : modEntries) {
                    String modId = entry.get("modId");
                    List<Config> deps = toml.getOrElse(List.of("dependencies", modId), List.of());
                    // Only modId and mandatory are read from each dependency: versionRange and
                    // ordering are ignored and forge and minecraft entries dropped, so no version
                    // is checked as Forge would.
                    List<String> mandatory = deps.stream().filter(d -> d.getOrElse("mandatory", true))
                            .map(d -> (String) d.get("modId")).filter(d -> !PLATFORM.contains(d)).toList();
                    found.add(new ModInfo(modId, mandatory, classes));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
        return found;
    }

    private static List<ModInfo> sortByDependencies(List<ModInfo> found) {
        Map<String, ModInfo> pending = new LinkedHashMap<>();
        found.forEach(m -> pending.put(m.modId(), m));
        List<ModInfo> sorted = new ArrayList<>();
        while (!pending.isEmpty()) {
            ModInfo next = pending.values().stream()
                    .filter(m -> sorted.stream().map(ModInfo::modId).toList().containsAll(m.dependencies()))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Missing mandatory dependencies of " + pending.keySet()));
            sorted.add(next);
            pending.remove(next.modId());
        }
        return sorted;
    }

    /** Every class in the jar or folder that holds this mods.toml. */
    private static List<Class<?>> scanClasses(URL modsToml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (JarFile jar = new JarFile(Paths.get(((JarURLConnection) modsToml.openConnection()).getJarFileURL().toURI()).toFile())) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String className = name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
            if (className.endsWith("module-info") || className.endsWith("package-info")) continue;
            try {
                // Classes are found by loading each class file uninitialized, not by Forge's
                // bytecode scan; one that fails to load or link is skipped with a debug log, so
                // its annotations go unseen.
                classes.add(Class.forName(className, false, Thread.currentThread().getContextClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping {}: {}", className, e.toString());
            }
        }
        return classes;
    }
}
