// Stand-in for the game's DefaultPlayerSkin: one of two default skins, chosen by the UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {}

    public static PlayerSkin get(UUID id) {
        String name = (id.hashCode() & 1) == 0 ? "steve" : "alex";
        return new PlayerSkin(new PlayerSkin.Texture(
                Identifier.withDefaultNamespace("textures/entity/player/wide/" + name + ".png")));
    }
}
