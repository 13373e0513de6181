// Stand-in for the loader's PayloadRegistrar: keeps each registration, and carries a payload through
// its registered codec (real bytes) to its registered handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    private record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {

        @SuppressWarnings("unchecked")
        T transfer(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            return codec.decode(buf);
        }

        void receive(CustomPacketPayload payload, Player receiver) {
            handler.handle(transfer(payload), new IPayloadContext() {
                @Override public Player player() { return receiver; }
                @Override public void enqueueWork(Runnable work) { work.run(); }
            });
        }
    }

    /** Both sides run in this JVM, so the channel version always matches and is not kept. */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Registration<>(codec, handler));
        return this;
    }

    private static Registration<?> registration(Map<CustomPacketPayload.Type<?>, Registration<?>> side,
                                                CustomPacketPayload payload) {
        Registration<?> registration = side.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        return registration;
    }

    /** The server handles a payload sent by {@code sender}'s client. */
    public static void receiveOnServer(CustomPacketPayload payload, Player sender) {
        registration(TO_SERVER, payload).receive(payload, sender);
    }

    /** The local client handles a payload sent to it. */
    public static void receiveOnClient(CustomPacketPayload payload, Player localPlayer) {
        registration(TO_CLIENT, payload).receive(payload, localPlayer);
    }

    /** A payload for a client that is not this one: encoded and decoded, then kept by the caller. */
    public static CustomPacketPayload transferToClient(CustomPacketPayload payload) {
        return registration(TO_CLIENT, payload).transfer(payload);
    }
}
