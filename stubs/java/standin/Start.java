// Stand-in for the mod loader's start: does the loader's part for this mod on the client side,
// starts an integrated server with the local player joined, opens their inventory and prints one
// frame's draw calls.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.ixlafen.library.CoKLibrary;

public final class Start {
    private static boolean loaded;

    private Start() {}

    public static void main(String[] args) throws IOException {
        MixinBoot.init();
        Path world = Files.createTempDirectory("cok_library_world");
        play(world);
        Minecraft mc = Minecraft.getInstance();
        System.out.println("Started " + CoKLibrary.MOD_ID + " on " + FMLEnvironment.getDist()
                + "; world " + world + "; " + mc.player.getGameProfile().name() + " joined; inventory open.");
        mc.renderFrame(0, 0).forEach(System.out::println);
    }

    /** The loader's part, once per JVM: the mod is constructed on the client and its payloads registered. */
    public static void load() {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = ModList.get().getModContainerById(CoKLibrary.MOD_ID).orElseThrow();
        new CoKLibrary(modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    /** Starts an integrated server on {@code worldDir}, joins a new local player and opens their inventory. */
    public static MinecraftServer play(Path worldDir) {
        load();
        MinecraftServer server = new MinecraftServer(worldDir);
        Minecraft mc = Minecraft.getInstance();
        mc.joinWorld(server, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.openInventory();
        return server;
    }
}
