// Stand-in for Forge's mod loading (host-only): finds the mod's classes, puts subscribers on their buses and fires the lifecycle in order.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** The physical side this host is: a client with an integrated server. */
    public static final Dist DIST = Dist.CLIENT;
    /**
     * A single bus is shared by everything here, where Forge gives each mod its own mod event bus.
     */
    private static final IEventBus MOD_BUS = new EventBus();
    private static final List<String> done = new ArrayList<>();
    private static Class<?> modClass;

    public static IEventBus modBus() {
        return MOD_BUS;
    }

    private static synchronized boolean firstTime(String step) {
        if (done.contains(step))
            return false;
        done.add(step);
        return true;
    }

    /** Scans every class under the root that holds META-INF/mods.toml and registers the @Mod.EventBusSubscriber classes. */
    public static void discover() {
        if (!firstTime("discover"))
            return;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null)
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                try (JarFile jar = new JarFile(Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI()).toFile())) {
                    for (JarEntry e : Collections.list(jar.entries()))
                        names.add(e.getName());
                }
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(Files::isRegularFile).forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(names);
        for (String file : names) {
            if (!file.endsWith(".class") || file.endsWith("module-info.class") || file.endsWith("package-info.class"))
                continue;
            Class<?> c;
            try {
                c = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (c.isAnnotationPresent(Mod.class)) {
                // A second @Mod class throws here, where Forge loads any number of mods side by
                // side.
                if (modClass != null)
                    throw new IllegalStateException("Two @Mod classes: " + modClass.getName() + " and " + c.getName());
                modClass = c;
            }
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(DIST))
                sub.bus().bus().register(c);
        }
    }

    /** Constructs the @Mod class, then posts FMLConstructModEvent on the MOD bus and runs its enqueued work. */
    public static void construct() {
        discover();
        if (!firstTime("construct"))
            return;
        if (modClass != null) {
            try {
                modClass.getDeclaredConstructor().newInstance();
            } catch (InvocationTargetException e) {
                throw rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
            }
        }
        fire(new FMLConstructModEvent());
    }

    /** Reads (and writes where values are missing) every registered config at gameDir/config/<fileName>; runs on every call. */
    public static void loadConfigs(Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().configs()) {
            try {
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            } catch (IOException e) {
                throw new UncheckedIOException("Config " + config.getFileName(), e);
            }
        }
    }

    /** Posts a RegisterEvent on the MOD bus for each registry, in ForgeRegistry.ALL order. */
    public static void register() {
        if (!firstTime("register"))
            return;
        List<ForgeRegistry<?>> registries;
        synchronized (ForgeRegistry.ALL) {
            registries = List.copyOf(ForgeRegistry.ALL);
        }
        for (ForgeRegistry<?> registry : registries)
            MOD_BUS.post(new RegisterEvent(registry));
    }

    public static void commonSetup() {
        if (firstTime("commonSetup"))
            fire(new FMLCommonSetupEvent());
    }

    public static void clientSetup() {
        if (firstTime("clientSetup"))
            fire(new FMLClientSetupEvent());
    }

    /** Posts any event on the MOD bus (every call posts). */
    public static boolean postModBus(Event event) {
        return MOD_BUS.post(event);
    }

    /**
     * Posts on the calling thread and runs the enqueued work straight after, where Forge
     * dispatches these lifecycle events to mods in parallel and runs their enqueued work later on
     * the main thread.
     */
    private static void fire(ParallelDispatchEvent event) {
        MOD_BUS.post(event);
        event.runWork();
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException r)
            return r;
        if (t instanceof Error e)
            throw e;
        return new IllegalStateException(t);
    }
}
