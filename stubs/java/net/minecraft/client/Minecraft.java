// Stand-in for the game's client: the local player in the integrated server's world, the open
// screen, resources and textures. Input on a screen posts the matching ScreenEvent.*.Pre first and
// skips the screen's own handling when it is cancelled; a frame posts ScreenEvent.Render.Foreground.
package net.minecraft.client;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    /** Whether an Alt key is held, as the keyboard would report it. */
    public boolean altDown;
    /** The GUI-scaled window size screens are laid out in. */
    public int width = 427;
    public int height = 240;
    private final ResourceManager resourceManager = new ResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private MinecraftServer server;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Joins the integrated server's world as {@code profile}. */
    public void joinWorld(MinecraftServer server, GameProfile profile) {
        this.server = server;
        server.getPlayerList().join(profile);
        level = new ClientLevel();
        player = new LocalPlayer(level, profile);
        connection = new ClientPacketListener(server);
        gui.setScreen(null);
    }

    public MinecraftServer getSingleplayerServer() { return server; }
    public ClientPacketListener getConnection() { return connection; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public TextureManager getTextureManager() { return textureManager; }
    public boolean hasAltDown() { return altDown; }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) screen.init(width, height);
    }

    /** The inventory key. */
    public void openInventory() {
        setScreenAndShow(new InventoryScreen(player));
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws the open screen and returns its draw calls. */
    public List<String> renderFrame(int mouseX, int mouseY) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Screen screen = gui.screen();
        screen.render(g, mouseX, mouseY);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Foreground(screen, g, mouseX, mouseY));
        return g.lines();
    }

    private <E extends ScreenEvent & ICancellableEvent> boolean passes(E event) {
        return !NeoForge.EVENT_BUS.post(event).isCanceled();
    }

    public void mousePressed(double x, double y, int button) {
        Screen screen = gui.screen();
        if (passes(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, button))) screen.mouseClicked(x, y, button);
    }

    public void mouseReleased(double x, double y) {
        passes(new ScreenEvent.MouseButtonReleased.Pre(gui.screen(), x, y));
    }

    public void click(double x, double y, int button) {
        mousePressed(x, y, button);
        mouseReleased(x, y);
    }

    public void mouseScrolled(double x, double y, double deltaY) {
        passes(new ScreenEvent.MouseScrolled.Pre(gui.screen(), x, y, deltaY));
    }

    public void charTyped(char c) {
        passes(new ScreenEvent.CharacterTyped.Pre(gui.screen(), c));
    }

    public void keyPressed(int keyCode) {
        Screen screen = gui.screen();
        if (passes(new ScreenEvent.KeyPressed.Pre(screen, keyCode))) screen.keyPressed(keyCode);
    }
}
