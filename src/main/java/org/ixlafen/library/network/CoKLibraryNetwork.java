/*
 * Registers this mod's nine custom payloads with NeoForge when the registration event fires. Five
 * go from client to server: send, respond to and remove friend requests, and ask for the friend
 * list or the online players. Four go from server to client: the two lists, an incoming request
 * and a cancelled request. Each registration pairs a record's TYPE and STREAM_CODEC with its
 * static handle method.
 */
package org.ixlafen.library.network;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Central registration point for CoK Library's custom packets. */
public final class CoKLibraryNetwork {

    /**
     * Static-only holder, so it cannot be instantiated.
     */
    private CoKLibraryNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // orElseThrow throws if no mod with id cok_library is loaded, so registration depends on
        // this mod's own id being present.
        String version = ModList.get().getModContainerById("cok_library")
                .orElseThrow()
                .getModInfo()
                .getVersion()
                .toString();
        // The mod's version string becomes the network version that NeoForge attaches to every
        // payload below.
        PayloadRegistrar registrar = event.registrar(version);
        // playToServer handlers receive packets that clients send; the server is the side that
        // decodes them.
        registrar.playToServer(SendFriendRequestPayload.TYPE,
                SendFriendRequestPayload.STREAM_CODEC,
                (payload, context) -> SendFriendRequestPayload.handle(payload, context));
        registrar.playToServer(RespondFriendRequestPayload.TYPE,
                RespondFriendRequestPayload.STREAM_CODEC,
                (payload, context) -> RespondFriendRequestPayload.handle(payload, context));
        registrar.playToServer(RemoveFriendPayload.TYPE,
                RemoveFriendPayload.STREAM_CODEC,
                (payload, context) -> RemoveFriendPayload.handle(payload, context));
        registrar.playToServer(RequestFriendListPayload.TYPE,
                RequestFriendListPayload.STREAM_CODEC,
                (payload, context) -> RequestFriendListPayload.handle(payload, context));
        registrar.playToServer(RequestOnlinePlayersPayload.TYPE,
                RequestOnlinePlayersPayload.STREAM_CODEC,
                (payload, context) -> RequestOnlinePlayersPayload.handle(payload, context));
        // playToClient handlers run on the receiving client; the server sends these through
        // PacketDistributor.
        registrar.playToClient(FriendListPayload.TYPE,
                FriendListPayload.STREAM_CODEC,
                (payload, context) -> FriendListPayload.handle(payload, context));
        registrar.playToClient(OnlinePlayersPayload.TYPE,
                OnlinePlayersPayload.STREAM_CODEC,
                (payload, context) -> OnlinePlayersPayload.handle(payload, context));
        registrar.playToClient(IncomingFriendRequestPayload.TYPE,
                IncomingFriendRequestPayload.STREAM_CODEC,
                (payload, context) -> IncomingFriendRequestPayload.handle(payload, context));
        registrar.playToClient(FriendRequestCancelledPayload.TYPE,
                FriendRequestCancelledPayload.STREAM_CODEC,
                (payload, context) -> FriendRequestCancelledPayload.handle(payload, context));
    }
}
