/*
 * Draws the Friends tab body and resolves clicks on it. Both use the same slot geometry and the
 * same walk over the friend list, which comes from ClientFriendlyData. The body is a title, then a
 * grid of friend heads followed by one add box, then an optional picker of online non-friends that
 * appears while FriendsTabState says it is expanded. render and mouseClicked each recompute the
 * layout from the same inputs, so any change to spacing must be made in both. Clicks become
 * network payloads: removing a friend, sending a friend request, or refreshing both lists when the
 * tab is selected.
 */
package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.client.ClientNet;
import org.ixlafen.library.client.GuiSheet;
import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RequestFriendListPayload;
import org.ixlafen.library.network.RequestOnlinePlayersPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.ixlafen.library.ui.TitleStyle;

/**
 * The Friends tab body: the management grid of friend heads + an add button, plus the inline
 * add-picker popup. Each box hosts a centered player head with a small remove badge in its
 * top-right corner.
 */
public final class FriendsTabOverlay {
    private static final String TEX_DIR = "textures/gui/friendly_screen/";
    private static final Identifier FRAME_TEX = tex("on_screen_frame");
    private static final Identifier ADD_TEX = tex("add_friend_button");
    private static final Identifier REMOVE_TEX = tex("remove_friend_button");

    /**
     * Builds a texture path inside TEX_DIR under the cok_library namespace, for example
     * "remove_friend_button" becomes textures/gui/friendly_screen/remove_friend_button.png.
     */
    private static Identifier tex(String name) {
        return Identifier.fromNamespaceAndPath("cok_library", TEX_DIR + name + ".png");
    }

    private FriendsTabOverlay() {
    }

    /** Called when the Friends tab becomes active — refresh both lists from the server. */
    public static void onSelected() {
        // Clears GuiSheet's caches before requesting fresh friend and online lists, which are then
        // read through ClientFriendlyData.
        GuiSheet.clearCaches();
        ClientNet.send(new RequestFriendListPayload());
        ClientNet.send(new RequestOnlinePlayersPayload());
    }

    /** Player head for the collapsed tab, drawn at {@code size}² in {@code g}'s coords. */
    public static void renderTabIcon(GuiGraphicsExtractor g, int x, int y, int size) {
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        // Items are drawn at 16 pixels, so the scale maps that to the requested size. For example,
        // size 24 gives 1.5 and size 16 gives 1.0. The item is then drawn at the translated
        // origin.
        float scale = size / 16.0f;
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.item(head, 0, 0);
        g.pose().popMatrix();
    }

    /** Layout: slot geometry shared between rendering and click hit-testing. */
    private static final int HEADER_H = 11;
    /**
     * Each slot is 21 px, and slots are 25 px apart. HEAD_OFFSET is (21 - 13) / 2 = 4, which
     * centres the 13 px head.
     */
    private static final int SLOT_SIZE = 21;
    private static final int SLOT_GAP = 4;
    private static final int SLOT_STEP = SLOT_SIZE + SLOT_GAP;
    private static final int HEAD_SIZE = 13;
    private static final int HEAD_OFFSET = (SLOT_SIZE - HEAD_SIZE) / 2;
    private static final int BADGE_SIZE = 5;
    private static final int SECTION_GAP = 4;
    private static final int PICKER_ROW_H = 11;

    /**
     * Adds one gap to the width because the last column needs no trailing gap. For example, a
     * width of 100 gives (100 + 4) / 25 = 4 columns, which use 4 * 21 + 3 * 4 = 96 px. Very narrow
     * widths still get 1 column.
     */
    private static int cols(int contentW) {
        return Math.max(1, (contentW + SLOT_GAP) / SLOT_STEP);
    }

    /** Renders the full body; returns the total content height consumed. */
    public static int render(GuiGraphicsExtractor g, Font font, int contentX, int contentW, int top, int bottom,
                             int mx, int my) {
        int y = top;

        TitleStyle.renderCentered(g, font, contentX, contentW, y, Component.translatable("gui.library.tab.friends"));
        y += HEADER_H;

        List<FriendListPayload.FriendEntry> friends = ClientFriendlyData.friends();
        int cols = cols(contentW);
        // One extra slot for the add box, so the grid is never empty even with no friends.
        int total = friends.size() + 1;
        // Ceiling division: 5 slots in 4 columns gives (5 + 3) / 4 = 2 rows.
        int rows = (total + cols - 1) / cols;
        for (int i = 0; i < total; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = contentX + col * SLOT_STEP;
            int sy = y + row * SLOT_STEP;
            if (i < friends.size()) {
                drawFriendSlot(g, font, friends.get(i), x, sy, mx, my);
            } else {
                boolean hovered = hit(mx, my, x, sy, SLOT_SIZE, SLOT_SIZE);
                GuiSheet.blitSheet(g, ADD_TEX, x, sy, SLOT_SIZE, SLOT_SIZE, hovered ? 1 : 0);
                if (hovered) {
                    g.setTooltipForNextFrame(font, Component.translatable("button.cok_library.add_friend"), mx, my);
                }
            }
        }
        // Two rows, for example, consume 2 * 25 - 4 = 46 px.
        y += rows * SLOT_STEP - SLOT_GAP; // last grid row has no bottom gap
        y += SECTION_GAP;

        // Add-picker popup (inline, expands under the grid when the + box is toggled).
        if (FriendsTabState.isPickerExpanded()) {
            // The candidate list is rebuilt every frame from the current friend and online lists.
            List<OnlinePlayersPayload.PlayerEntry> candidates = pickerCandidates();
            if (candidates.isEmpty()) {
                g.text(font, Component.translatable("gui.library.friends_no_online")
                        .withStyle(ChatFormatting.DARK_GRAY), contentX + 2, y + 1, 0xFF808080);
                y += PICKER_ROW_H;
            } else {
                for (OnlinePlayersPayload.PlayerEntry candidate : candidates) {
                    // Each candidate row spans the whole content width and 11 px. The hover test
                    // uses the row's y before it advances.
                    boolean hovered = hit(mx, my, contentX, y, contentW, PICKER_ROW_H);
                    g.fill(contentX, y, contentX + contentW, y + PICKER_ROW_H,
                            hovered ? 0xFF5A5A8A : 0xFF1E1E1E);
                    g.text(font, font.plainSubstrByWidth(candidate.name(), contentW - 6),
                            contentX + 4, y + 1, 0xFFFFFFFF);
                    y += PICKER_ROW_H;
                }
            }
        }
        // Returns the height used, measured from top, so a caller can size scrolling.
        return y - top;
    }

    private static void drawFriendSlot(GuiGraphicsExtractor g, Font font, FriendListPayload.FriendEntry friend,
                                       int x, int y, int mx, int my) {
        GuiSheet.blitSingle(g, FRAME_TEX, x, y, SLOT_SIZE, SLOT_SIZE);
        drawHead(g, friend.id(), x + HEAD_OFFSET, y + HEAD_OFFSET, HEAD_SIZE);

        // Places the badge 1 px in from the slot's top-right corner: x + 21 - 5 - 1 = x + 15.
        int bx = x + SLOT_SIZE - BADGE_SIZE - 1;
        int by = y + 1;
        boolean badgeHovered = hit(mx, my, bx, by, BADGE_SIZE, BADGE_SIZE);
        GuiSheet.blitSheet(g, REMOVE_TEX, bx, by, BADGE_SIZE, BADGE_SIZE, badgeHovered ? 1 : 0);
        // The badge lies inside the slot, so the remove tooltip is checked first and suppresses
        // the online or offline tooltip.
        if (badgeHovered) {
            g.setTooltipForNextFrame(font, Component.translatable("button.cok_library.remove_friend"), mx, my);
        } else if (hit(mx, my, x, y, SLOT_SIZE, SLOT_SIZE)) {
            Component tip = Component.translatable(friend.online() ? "gui.library.friends_online" : "gui.library.friends_offline", friend.name());
            g.setTooltipForNextFrame(font, tip, mx, my);
        }
    }

    /**
     * Draws the friend's head (face + hat overlay, scaled to {@code size}). The player's own skin
     * is used when they're in the connection's player list; otherwise the default skin for their
     * UUID is substituted so the widget is always usable.
     */
    private static void drawHead(GuiGraphicsExtractor g, UUID playerId, int x, int y, int size) {
        Identifier skin = skinTextureFor(playerId);
        // Samples the 8x8 region at (8, 8) of the 64x64 skin, then the region at (40, 8). Both are
        // stretched to size, and the second is drawn over the first.
        g.blit(RenderPipelines.GUI_TEXTURED, skin, x, y, 8.0f, 8.0f, size, size, 8, 8, 64, 64);
        g.blit(RenderPipelines.GUI_TEXTURED, skin, x, y, 40.0f, 8.0f, size, size, 8, 8, 64, 64);
    }

    private static Identifier skinTextureFor(UUID id) {
        Minecraft mc = Minecraft.getInstance();
        // With no connection, or with a player not in the player list, the default skin chosen for
        // that UUID is used.
        if (mc.getConnection() != null) {
            PlayerInfo info = mc.getConnection().getPlayerInfo(id);
            if (info != null) {
                return info.getSkin().body().texturePath();
            }
        }
        return DefaultPlayerSkin.get(id).body().texturePath();
    }

    /** Handles a left-click inside the Friends body; returns true if it was consumed. */
    public static boolean mouseClicked(int contentX, int contentW, int top, int bottom, double mx, double my) {
        // Repeats render's layout step for step, so hit areas line up with what was drawn.
        int y = top + HEADER_H;

        List<FriendListPayload.FriendEntry> friends = ClientFriendlyData.friends();
        int cols = cols(contentW);
        int total = friends.size() + 1;
        int rows = (total + cols - 1) / cols;
        for (int i = 0; i < total; i++) {
            int col = i % cols;
            int row = i / cols;
            int x = contentX + col * SLOT_STEP;
            int sy = y + row * SLOT_STEP;
            if (i < friends.size()) {
                int bx = x + SLOT_SIZE - BADGE_SIZE - 1;
                int by = sy + 1;
                // Only the badge counts on a friend slot. A click elsewhere in the slot is not
                // consumed and the loop continues.
                if (hit(mx, my, bx, by, BADGE_SIZE, BADGE_SIZE)) {
                    ClientNet.send(new RemoveFriendPayload(friends.get(i).id()));
                    return true;
                }
            } else if (hit(mx, my, x, sy, SLOT_SIZE, SLOT_SIZE)) {
                FriendsTabState.togglePicker();
                return true;
            }
        }
        // Matches render's vertical advance past the grid and SECTION_GAP.
        y += rows * SLOT_STEP - SLOT_GAP + SECTION_GAP;

        if (FriendsTabState.isPickerExpanded()) {
            List<OnlinePlayersPayload.PlayerEntry> candidates = pickerCandidates();
            // The "no online players" line is not clickable.
            if (candidates.isEmpty()) return false;
            for (OnlinePlayersPayload.PlayerEntry candidate : candidates) {
                if (hit(mx, my, contentX, y, contentW, PICKER_ROW_H)) {
                    ClientNet.send(new SendFriendRequestPayload(candidate.id()));
                    // Collapses the picker once a request is sent.
                    FriendsTabState.setPickerExpanded(false);
                    return true;
                }
                y += PICKER_ROW_H;
            }
        }
        return false;
    }

    /** Online players the local client can add: everyone in the online list who isn't already a friend. */
    private static List<OnlinePlayersPayload.PlayerEntry> pickerCandidates() {
        // Collects friend UUIDs so online entries are filtered by id rather than by name.
        List<UUID> friendIds = new ArrayList<>();
        for (FriendListPayload.FriendEntry f : ClientFriendlyData.friends()) {
            friendIds.add(f.id());
        }
        List<OnlinePlayersPayload.PlayerEntry> result = new ArrayList<>();
        for (OnlinePlayersPayload.PlayerEntry e : ClientFriendlyData.online()) {
            if (!friendIds.contains(e.id())) result.add(e);
        }
        return result;
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        // Hit boxes are half-open: a 21 px box at x = 10 covers 10 up to but not including 31.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
