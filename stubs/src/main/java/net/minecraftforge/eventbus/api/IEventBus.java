// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read off the listener, as Forge does; only events of that type reach it. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers every static @SubscribeEvent method of the class. */
    void register(Class<?> subscriber);

    void post(Event event);
}
