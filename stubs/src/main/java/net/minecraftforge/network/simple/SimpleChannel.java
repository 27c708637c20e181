// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Messages cross as bytes: encoded on send, decoded and handled where the client side runs. */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private int sent;

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(registered.id());
        registered.encoder().accept(message, buf);
        sent++;
        // Sending never leaves this JVM: when a client exists, the bytes are decoded and handled
        // at once on this thread, and the target is ignored; Forge sends them to the target's
        // connections.
        if (Minecraft.m_91087_() != null) receive(buf.array());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void receive(byte[] bytes) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        int id = buf.m_130242_();
        Message m = messages.values().stream().filter(x -> x.id() == id).findFirst().orElseThrow();
        Object decoded = m.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context();
        m.handler().accept(decoded, (Supplier<NetworkEvent.Context>) () -> ctx);
    }

    /** How many messages went out on this channel. */
    public int sentCount() { return sent; }
}
