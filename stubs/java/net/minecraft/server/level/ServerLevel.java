// Stand-in for the game's ServerLevel: its server, its saved data, and sounds kept on the player
// standing where they are played.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path dataDir) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only players at exactly this spot hear it, while the game reaches every player
            // within hearing range except the excluded one.
            if (player != except && player.getX() == x && player.getY() == y && player.getZ() == z) {
                player.sounds.add(sound);
            }
        }
    }
}
