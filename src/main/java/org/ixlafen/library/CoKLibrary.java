/*
 * Mod entry point. The constructor adds payload registration to the mod event bus and a logout
 * listener to the game event bus. On the physical client only, it also adds the friend request
 * tick handler and the shared panel overlay.
 */
package org.ixlafen.library;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.ixlafen.library.client.FriendRequestHandler;
import org.ixlafen.library.network.CoKLibraryNetwork;
import org.ixlafen.library.panel.SharedPanelOverlay;
import org.ixlafen.library.social.FriendEvents;

@Mod(CoKLibrary.MOD_ID)
public class CoKLibrary {
    /**
     * Also used as the namespace for the info screen icon textures.
     */
    public static final String MOD_ID = "cok_library";

    public CoKLibrary(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(CoKLibraryNetwork::register);
        NeoForge.EVENT_BUS.addListener(FriendEvents::onPlayerLoggedOut);

        // FriendRequestHandler and the inventory panel use client-only Minecraft classes, so their
        // listeners are registered only on the physical client.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(FriendRequestHandler::onClientTick);
            SharedPanelOverlay.registerOnce();
        }
    }

}
