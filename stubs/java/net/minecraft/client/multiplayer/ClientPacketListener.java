// Stand-in for the game's client connection: knows the players online on the integrated server.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class ClientPacketListener {
    private final MinecraftServer server;

    public ClientPacketListener(MinecraftServer server) {
        this.server = server;
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return server.getPlayerList().getPlayer(id) != null ? new PlayerInfo(id) : null;
    }
}
