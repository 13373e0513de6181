// Stand-in for the game's PlayerInfo: a player the connection knows, with the default skin.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;

public final class PlayerInfo {
    private final UUID id;

    PlayerInfo(UUID id) {
        this.id = id;
    }

    public PlayerSkin getSkin() {
        return DefaultPlayerSkin.get(id);
    }
}
