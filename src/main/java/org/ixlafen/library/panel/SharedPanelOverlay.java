/*
 * Adds a toggleable side panel to the player inventory screen by listening to NeoForge screen
 * events, with no screen subclass. registerOnce installs six event listeners plus a scroll-reset
 * hook, and each listener returns at once unless the screen is an InventoryScreen and
 * cok_artifacts is absent. Each foreground render first re-applies the container's left position
 * from the recipe-book and panel state. It then draws the toggle button and, while open, the
 * background, the tab column and the selected tab's content inside a scissored region. Rendering
 * records the scroll limit in maxScrollOffset for the scroll handler, and click handling repeats
 * the render layout math so hit tests line up with what was drawn. Open state, selected tab,
 * scroll and search text live in SharedPanelState and UniversalAllItemsState, which every handler
 * reads.
 */
package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.ixlafen.library.infoscreen.InfoScreenPanel;
import org.ixlafen.library.infoscreen.InfoScreenState;
import org.ixlafen.library.infoscreen.NavHistory;
import org.ixlafen.library.mixin.ContainerScreenLeftPosAccessor;
import org.ixlafen.library.mixin.RecipeBookComponentAccessor;
import org.ixlafen.library.ui.TitleStyle;

/**
 * Draws the side-panel toggle button and the tabbed info panel on the
 * {@link net.minecraft.client.gui.screens.inventory.InventoryScreen} through screen-event hooks.
 *
 * <p>The tabs show a stats summary, the equipped items, a searchable grid of all items,
 * the info pages and the friends list. Opening the panel shifts the container to the
 * right, the same way the recipe book does; the two are never open at the same time.
 * Everything is skipped while {@code cok_artifacts} is loaded.
 *
 * <p>Idempotent: the listeners are installed exactly once via {@link #registerOnce()}.
 */
public final class SharedPanelOverlay {

    /**
     * Flipped by compareAndSet in registerOnce, so only the first caller registers listeners even
     * if several threads race; later calls return immediately.
     */
    private static final AtomicBoolean REGISTERED = new AtomicBoolean(false);

    private static final String TEX_DIR = "textures/gui/info_panel/";

    /**
     * Builds a cok_library identifier under TEX_DIR with a .png suffix, so "tab" becomes
     * textures/gui/info_panel/tab.png; the tab icons call it per frame as well as the constants
     * below.
     */
    private static Identifier tex(String name) {
        return Identifier.fromNamespaceAndPath("cok_library", TEX_DIR + name + ".png");
    }

    private static final Identifier STATS_PANEL_TEX = tex("stats_screen");
    /**
     * Sprite sheet for the toggle button; it lives outside TEX_DIR, so it is built directly rather
     * than through tex.
     */
    private static final Identifier STATS_BUTTON_TEX =
            Identifier.fromNamespaceAndPath("cok_library", "textures/gui/info_button_sprite_sheet.png");
    private static final Identifier TAB_TEX = tex("tab");
    private static final Identifier TAB_SELECTED_TEX = tex("tab_selected");

    /**
     * Hit box of the toggle button; the same size is used for drawing, the hover test and the
     * click test, so changing it moves all three together.
     */
    private static final int BTN_W = 20;
    private static final int BTN_H = 18;
    private static final int STATS_BTN_X_OFFSET = 22;

    /**
     * Null means the mod list has not been queried yet; after the first check the stored answer is
     * reused by every event.
     */
    private static Boolean artifactsLoadedCache;

    /**
     * All six event handlers call this first and return when it is true, so the panel does nothing
     * while cok_artifacts is loaded.
     */
    private static boolean artifactsLoaded() {
        if (artifactsLoadedCache == null) {
            artifactsLoadedCache = ModList.get().isLoaded("cok_artifacts");
        }
        return artifactsLoadedCache;
    }

    private static int btnXOffset() { return 126; }

    /**
     * Set by consume when a press is cancelled and cleared by the next release in onMouseReleased,
     * so the release paired with a swallowed press is cancelled too and the screen does not
     * receive a release for a press it never saw.
     */
    private static boolean swallowNextRelease = false;

    /**
     * How far the last frame's content can scroll: its height, from the unscrolled content top,
     * less the visible height. Scrolling stops at its end.
     */
    private static int maxScrollOffset = 0;

    // ── Panel content area ──────────────────────────────────────────────────
    // Panel PNG: 256x256. Content is drawn inside the border, clipped by a scissor.
    private static final int PANEL_CONTENT_W = 147;
    /**
     * With PANEL_PAD 8 and the 2 px nudges, renderPanel derives a content width of 147 - 16 - 2 =
     * 129 and a visible height of (166 - 8 - 2) - (8 + 2) = 146 px.
     */
    private static final int PANEL_CONTENT_H = 166;
    /** Gap between the panel's right edge and the inventory's left edge. */
    private static final int PANEL_GAP = 4;
    /**
     * Padding between the panel edge and the content area, applied on both sides horizontally and
     * at top and bottom.
     */
    private static final int PANEL_PAD = 8;

    // Extra content inset on top of PANEL_PAD.
    private static final int PANEL_CONTENT_X_NUDGE = 2;
    private static final int PANEL_CONTENT_Y_NUDGE = 2;

    // Panel texture is 256x256 — no need to track a separate height.
    private static final int PANEL_TEX_SIZE = 256;

    // Panel placement relative to the container.
    private static final int PANEL_OX_NUDGE = -13;
    /**
     * The panel's top sits one pixel above the container's top.
     */
    private static final int PANEL_OY       = -1;
    /**
     * Minimum distance kept between the panel's left edge and the screen's left edge when the
     * container is too far left for the normal offset.
     */
    private static final int SCREEN_EDGE_MARGIN = 4;

    // ── Tab geometry ───────────────────────────────────────────────────────
    // Anchored to the panel's top-left. All five tabs are stacked vertically so
    // they stay visible regardless of panel width.
    private static final int TAB_W = 35;
    /**
     * Tabs are stacked with no gap, so each tab's top is TAB_H below the previous one.
     */
    private static final int TAB_H = 27;
    /** Inset from the panel's top edge for the first tab. */
    private static final int TAB_Y_OFFSET = 4;
    /** Inset from the panel's left edge (so the tab sticks out on the left). */
    private static final int TAB_X_OFFSET = 4;
    /** Non-selected tabs are drawn shifted right by this much. */
    private static final int TAB_UNSELECTED_TEX_X_NUDGE = 2;
    /** Tab icon textures are 128x128, scaled down to this size on draw. */
    private static final int TAB_ICON_SRC_SIZE = 128;
    /**
     * Drawn icon size; blit scales the full 128x128 source down to it.
     */
    private static final int TAB_ICON_SIZE = 20;
    /** Icon x-offset from the tab's left edge. */
    private static final int TAB_ICON_OX = 7;
    /** Icon y-offset from the tab's top edge. */
    private static final int TAB_ICON_OY = 3;

    // ── Inline search bar inside the Universal All Items tab ───────────────
    // Just a dark rectangle with a placeholder/typed label; no vanilla EditBox involved.
    private static final int SEARCH_BAR_H = 14;
    /**
     * Space between the bottom of the search bar and the first grid row.
     */
    private static final int SEARCH_GAP = 4;
    private static final int CANCEL_BTN_SIZE = 10;
    private static final int CANCEL_BTN_Y_OFFSET = 2;

    // ── Detail view back button ────────────────────────────────────────────
    private static final int BACK_BTN_W = 40;
    /**
     * Click box of the back label in the detail view; the body starts BACK_BTN_H + 4 = 16 px below
     * the content top.
     */
    private static final int BACK_BTN_H = 12;

    /**
     * Grid cell size: the 16 px item is drawn one pixel in from the cell corner, leaving a pixel
     * border on every side. Also used as the icon column width before wrapped names.
     */
    private static final int GRID_ICON = 18;

    /**
     * Only static members are used; no instance is ever created.
     */
    private SharedPanelOverlay() {}

    /**
     * Calls after the first have no effect. The scroll hook lets InfoScreenState reset the shared
     * panel scroll through SharedPanelState.resetScroll.
     */
    public static void registerOnce() {
        if (!REGISTERED.compareAndSet(false, true)) return;
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onRenderForeground);
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onMouseClicked);
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onMouseReleased);
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onMouseScrolled);
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onCharTyped);
        NeoForge.EVENT_BUS.addListener(SharedPanelOverlay::onKeyPressed);
        // Reset the panel scroll whenever the info screen state requests a scroll reset.
        InfoScreenState.addScrollResetHook(SharedPanelState::resetScroll);
    }

    /**
     * The toggle button's x tracks the container's left position, which applyLeftPosOverride
     * changes, so the button moves with the container when the panel opens.
     */
    private static int buttonX(InventoryScreen screen) {
        return screen.getLeftPos() + btnXOffset();
    }

    /**
     * The vertical position depends only on the screen height, 22 px above the middle, not on the
     * container's top.
     */
    private static int buttonY(InventoryScreen screen) {
        return screen.height / 2 - 22;
    }

    /**
     * Reads the screen's recipe book component through a mixin accessor; the cast only works when
     * the RecipeBookComponentAccessor mixin is applied to the screen class.
     */
    private static RecipeBookComponent<?> recipeBookOf(InventoryScreen screen) {
        return ((RecipeBookComponentAccessor) screen).cokLib$recipeBookComponent();
    }

    /**
     * toggleVisibility flips the state, so the visibility check keeps this from opening a book
     * that is closed.
     */
    private static void closeRecipeBookIfOpen(InventoryScreen screen) {
        RecipeBookComponent<?> rbc = recipeBookOf(screen);
        if (rbc.isVisible()) {
            rbc.toggleVisibility();
        }
    }

    /**
     * Shifts the container right while either the recipe book or the side panel is open,
     * and back to the vanilla centred position otherwise. The two are mutually exclusive;
     * the side panel yields if both somehow get toggled on.
     */
    private static void applyLeftPosOverride(InventoryScreen screen) {
        // Runs on every foreground render, so the container position follows the current
        // recipe-book and panel state each frame instead of being set once on toggle.
        RecipeBookComponent<?> rbc = recipeBookOf(screen);
        boolean recipeBookOpen = rbc.isVisible();
        // If the recipe book opens while the panel is open, the panel is closed here on the next
        // frame, which keeps the two exclusive.
        if (recipeBookOpen && SharedPanelState.isOpen()) {
            SharedPanelState.setOpen(false);
        }
        boolean shifted = recipeBookOpen || SharedPanelState.isOpen();
        // Example with a screen width of 480 and an xSize of 176: unshifted gives (480 - 176) / 2
        // = 152; shifted gives 177 + (480 - 176 - 200) / 2 = 177 + 52 = 229, moving the container
        // 77 px right.
        int targetLeftPos = shifted
                ? (177 + (screen.width - screen.getXSize() - 200) / 2)
                : ((screen.width - screen.getXSize()) / 2);

        ((ContainerScreenLeftPosAccessor) screen).cokLib$setLeftPos(targetLeftPos);

        // Reposition the recipe-book crafting toggle so it keeps tracking the inventory.
        int targetBtnX = targetLeftPos + 104;
        // Only the first ImageButton among the screen's children is moved, and the loop then
        // stops; any later ImageButton keeps its position.
        for (var child : screen.children()) {
            if (child instanceof ImageButton btn) {
                btn.setX(targetBtnX);
                break;
            }
        }
    }

    /**
     * The left position is applied before anything is drawn, so the button, panel and tabs are all
     * placed from this frame's container position.
     */
    private static void onRenderForeground(ScreenEvent.Render.Foreground event) {
        if (artifactsLoaded()) return;
        Minecraft mc = Minecraft.getInstance();
        // Skipped without a player, since the stats and equipped tabs read from it.
        if (mc.player == null) return;
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;

        applyLeftPosOverride(screen);

        GuiGraphicsExtractor g = event.getGuiGraphics();
        int mx = event.getMouseX();
        int my = event.getMouseY();

        // The button is drawn whether or not the panel is open; only the panel depends on the open
        // flag.
        renderToggleButton(g, screen, mx, my);
        if (SharedPanelState.isOpen()) {
            renderPanel(g, mc, screen, mx, my);
        }
    }

    private static void renderToggleButton(GuiGraphicsExtractor g, InventoryScreen screen, int mx, int my) {
        int x = buttonX(screen);
        int y = buttonY(screen);
        // Half-open ranges: the pixel at x + BTN_W is outside, matching the click test in
        // onMouseClicked.
        boolean hovered = mx >= x && mx < x + BTN_W && my >= y && my < y + BTN_H;

        // 4-state sprite sheet, one 40x36 cell per state stacked vertically, drawn at 20x18.
        // States: normal / hover / selected / hover-selected.
        boolean selected = SharedPanelState.isOpen();
        // Row index: 0 normal, 1 hover, 2 selected, 3 hover while selected.
        int state = 0;
        if (selected)      state = hovered ? 3 : 2;
        else if (hovered)  state = 1;

        // BTN_H * 8 = 144, the height of four 36 px rows, the whole sheet. The source v is state *
        // 36, so hovering an open panel (state 3) samples rows 108 to 144 and squeezes the 40x36
        // cell into 20x18.
        int totalH = BTN_H * 8;
        g.blit(RenderPipelines.GUI_TEXTURED, STATS_BUTTON_TEX,
                x, y, 0, state * 36.0F, BTN_W, BTN_H, 40, 36, 40, totalH);

        if (hovered) {
            // The tooltip is queued for the next frame rather than drawn here, so it ends up above
            // later drawing.
            g.setTooltipForNextFrame(Minecraft.getInstance().font,
                    Component.translatable("gui.library.info_screen"), mx, my);
        }
    }

    // ── Panel rendering ────────────────────────────────────────────────────

    private static void renderPanel(GuiGraphicsExtractor g, Minecraft mc, InventoryScreen screen, int mx, int my) {
        // The panel is placed from the container's current left and top, which
        // applyLeftPosOverride set earlier in this frame.
        int ox = panelAbsX(screen);
        int oy = panelAbsY(screen);

        // The full 256x256 texture is drawn at 1:1; the content area covers only part of it.
        g.blit(RenderPipelines.GUI_TEXTURED, STATS_PANEL_TEX,
                ox, oy, 0, 0, PANEL_TEX_SIZE, PANEL_TEX_SIZE, PANEL_TEX_SIZE, PANEL_TEX_SIZE);

        // Tabs are drawn before the scissor is enabled, since they sit left of the panel and would
        // otherwise be clipped.
        renderTabs(g, mc.font, ox, oy, mx, my);

        // Scissor around the content region so scrolled text can't leak past the frame.
        int paddingLeft = PANEL_PAD + PANEL_CONTENT_X_NUDGE;
        int paddingTop  = PANEL_PAD + PANEL_CONTENT_Y_NUDGE;
        int contentX = ox + paddingLeft;
        int contentW = PANEL_CONTENT_W - 2 * PANEL_PAD - PANEL_CONTENT_X_NUDGE;
        int contentTop    = oy + paddingTop;
        int contentBottom = oy + PANEL_CONTENT_H - PANEL_PAD - PANEL_CONTENT_Y_NUDGE;
        g.enableScissor(contentX, contentTop, contentX + contentW, contentBottom);
        int contentH = renderTabContent(g, mc, mc.font, contentX, contentW, contentTop, contentBottom, mx, my);
        // Content height minus the 146 px visible height; the result is negative when the content
        // fits. onMouseScrolled passes the value from the last drawn frame to
        // SharedPanelState.scroll, so 200 px of content gives a limit of 54.
        maxScrollOffset = contentH - (contentBottom - contentTop);
        g.disableScissor();
    }

    // ── Tab bar ────────────────────────────────────────────────────────────

    private static int[] tabOrigin(int panelAbsX, int panelAbsY, SharedPanelState.Tab t) {
        // The tab's left edge is TAB_W - TAB_X_OFFSET = 31 px left of the panel, so 4 px of each
        // tab overlap the panel.
        int tx = panelAbsX - TAB_W + TAB_X_OFFSET;
        // The position comes from the enum ordinal, so reordering the Tab constants reorders the
        // drawn column and the click areas together. Example: ordinal 4 sits 4 + 4 * 27 = 112 px
        // below the panel top.
        int ty = panelAbsY + TAB_Y_OFFSET + t.ordinal() * TAB_H;
        return new int[]{ tx, ty };
    }

    /**
     * Texture name (under {@code textures/gui/info_panel/}) for each tab's 128x128 icon,
     * or {@code null} when the tab draws its own icon.
     */
    private static String iconTextureName(SharedPanelState.Tab t) {
        return switch (t) {
            case STATS_SUMMARY -> "stats_summary_128";
            case EQUIPPED_ITEMS -> "equipped_items_128";
            case ALL_ITEMS -> "all_items_128";
            case INFO -> "wiki_128";
            case FRIENDS -> null;
        };
    }

    private static void renderTabs(GuiGraphicsExtractor g, Font font, int panelAbsX, int panelAbsY, int mx, int my) {
        // The rectangle used for the tooltip here and for clicks in onMouseClicked is the
        // un-nudged one from tabOrigin; the nudge only moves the drawn texture and icon.
        for (SharedPanelState.Tab tab : SharedPanelState.Tab.values()) {
            int[] origin = tabOrigin(panelAbsX, panelAbsY, tab);
            int tx = origin[0], ty = origin[1];

            boolean selected = SharedPanelState.getSelectedTab() == tab;
            // Non-selected tabs are nudged right by 2.
            int texTabX = selected ? 0 : TAB_UNSELECTED_TEX_X_NUDGE;
            Identifier tex = selected ? TAB_SELECTED_TEX : TAB_TEX;
            g.blit(RenderPipelines.GUI_TEXTURED, tex, tx + texTabX, ty, 0, 0, TAB_W, TAB_H, TAB_W, TAB_H);

            // Icon — textured path for real tex ids, or delegated to FriendsTabOverlay.
            // Non-selected tabs shift the icon right the same 2 px as the fill.
            String iconName = iconTextureName(tab);
            int iconShift = selected ? 0 : TAB_UNSELECTED_TEX_X_NUDGE;
            int ix = tx + TAB_ICON_OX + iconShift;
            int iy = ty + TAB_ICON_OY;
            // A null name hands the icon to FriendsTabOverlay, which draws into the same 20 px
            // box.
            if (iconName != null) {
                Identifier iconTex = tex(iconName);
                g.blit(RenderPipelines.GUI_TEXTURED, iconTex, ix, iy, 0, 0,
                        TAB_ICON_SIZE, TAB_ICON_SIZE, TAB_ICON_SRC_SIZE, TAB_ICON_SRC_SIZE,
                        TAB_ICON_SRC_SIZE, TAB_ICON_SRC_SIZE);
            } else {
                FriendsTabOverlay.renderTabIcon(g, ix, iy, TAB_ICON_SIZE);
            }

            if (mx >= tx && mx < tx + TAB_W && my >= ty && my < ty + TAB_H) {
                g.setTooltipForNextFrame(font, tabTooltip(tab), mx, my);
            }
        }
    }

    /**
     * The switch covers every Tab constant without a default; adding a constant needs a case here
     * and in iconTextureName, or these switch expressions fail to compile.
     */
    private static Component tabTooltip(SharedPanelState.Tab tab) {
        return switch (tab) {
            case STATS_SUMMARY -> Component.translatable("gui.library.tab.stats_summary");
            case EQUIPPED_ITEMS -> Component.translatable("gui.library.tab.equipped_items");
            case ALL_ITEMS -> Component.translatable("gui.library.tab.all_items");
            case INFO -> Component.translatable("gui.library.tab.info");
            case FRIENDS -> Component.translatable("gui.library.tab.friends");
        };
    }

    // ── Tab content ────────────────────────────────────────────────────────

    private static int renderTabContent(GuiGraphicsExtractor g, Minecraft mc, Font font,
                                         int contentX, int contentW, int contentTop, int contentBottom,
                                         int mx, int my) {
        // The returned content height is measured from the content top, and renderPanel turns it
        // into the scroll limit.
        Player player = mc.player;
        int scrollOffset = SharedPanelState.getScrollOffset();
        // Stats, equipped and friends get a top already shifted by the scroll. All items and info
        // get the unshifted top and apply the scroll themselves: all items reads it from
        // SharedPanelState, info receives it as an argument.
        int cursorY = contentTop - scrollOffset;
        return switch (SharedPanelState.getSelectedTab()) {
            case STATS_SUMMARY -> renderStatsSummary(g, font, player, contentX, cursorY, contentW);
            case EQUIPPED_ITEMS -> renderEquippedItems(g, font, player, contentX, cursorY, contentW);
            case ALL_ITEMS -> renderAllItems(g, font, contentX, contentW, contentTop, contentBottom, mx, my);
            case INFO -> InfoScreenPanel.render(g, font, contentX, contentW, contentTop, contentBottom,
                    mx, my, scrollOffset, mx, my);
            case FRIENDS -> FriendsTabOverlay.render(g, font, contentX, contentW, cursorY, contentBottom, mx, my);
        };
    }

    // ── STATS_SUMMARY ──────────────────────────────────────────────────────

    private static int renderStatsSummary(GuiGraphicsExtractor g, Font font, Player player,
                                           int contentX, int cursorY, int contentW) {
        int startY = cursorY;
        int y = cursorY;
        // The header takes lineHeight + 2 and each wrapped stat row lineHeight + 1. With a 9 px
        // font and two stats that each fit on one row, the result is 11 + 10 + 10 = 31.
        TitleStyle.renderCentered(g, font, contentX, contentW, y, Component.translatable("gui.library.stats_totals"));
        y += font.lineHeight + 2;

        List<StatLine> lines = UniversalBenefitCollector.collectAll(player);
        if (lines.isEmpty()) {
            g.text(font, Component.translatable("gui.library.stats_none"), contentX, y, 0xFFAAAAAA);
            y += font.lineHeight;
        } else {
            for (StatLine line : lines) {
                // Label and formatted value are joined with one space and wrapped to the content
                // width, so a long stat takes several rows.
                FormattedText text = Component.literal(line.label() + ' ' + line.formatValue());
                for (FormattedCharSequence seq : font.split(text, contentW)) {
                    g.text(font, seq, contentX, y, 0xFFFFFFFF);
                    y += font.lineHeight + 1;
                }
            }
        }
        // The height is returned relative to the shifted start, so it does not depend on the
        // scroll offset.
        return y - startY;
    }

    // ── EQUIPPED_ITEMS ────────────────────────────────────────────────────

    private static int renderEquippedItems(GuiGraphicsExtractor g, Font font, Player player,
                                             int contentX, int cursorY, int contentW) {
        int startY = cursorY;
        int y = cursorY;
        TitleStyle.renderCentered(g, font, contentX, contentW, y, Component.translatable("gui.library.stats_breakdown"));
        y += font.lineHeight + 2;

        // With no entries, a gray placeholder line is drawn and the loop below does nothing.
        List<UniversalEquippedItems.Entry> entries = UniversalEquippedItems.collect(player);
        if (entries.isEmpty()) {
            g.text(font, Component.translatable("gui.library.equipped_none"), contentX, y, 0xFFAAAAAA);
            y += font.lineHeight;
        }

        for (UniversalEquippedItems.Entry entry : entries) {
            g.item(entry.stack(), contentX, y);
            // The name column starts after an 18 px icon column; Math.max keeps the wrap width at
            // least 1 for very narrow content.
            int nameWidth = Math.max(1, contentW - GRID_ICON);
            FormattedText name = entry.stack().getHoverName();
            int nameLines = font.wordWrapHeight(name, nameWidth);
            // The header is at least 16 px, the item icon's height, and grows when the wrapped
            // name plus its 4 px top offset is taller. Example: a one-line name of height 9 gives
            // max(16, 13) = 16, and without modifier text the entry advances 18 px.
            int headerH = Math.max(16, 4 + nameLines);
            g.textWithWordWrap(font, name, contentX + GRID_ICON, y + 4, nameWidth, 0xFFFFFFFF);
            // When present, the modifier text wraps across the full width below the header after a
            // 2 px gap, with another 2 px before the next entry.
            if (entry.modifierText() != null) {
                g.textWithWordWrap(font, entry.modifierText(), contentX, y + headerH + 2, contentW, 0xFFAAAAAA);
                int modLines = font.wordWrapHeight(entry.modifierText(), contentW);
                y += headerH + 2 + modLines + 2;
            } else {
                y += headerH + 2;
            }
        }
        return y - startY;
    }

    // ── ALL_ITEMS: grid + detail views ────────────────────────────────────

    private static int renderAllItems(GuiGraphicsExtractor g, Font font,
                                       int contentX, int contentW, int contentTop, int contentBottom,
                                       int mx, int my) {
        // While an item is selected, the detail view replaces the grid entirely; both branches
        // return their content height.
        if (UniversalAllItemsState.isDetailOpen()) {
            return renderAllItemsDetail(g, font, contentX, contentW, contentTop, contentBottom);
        }
        return renderAllItemsGrid(g, font, contentX, contentW, contentTop, contentBottom, mx, my);
    }

    private static int renderAllItemsGrid(GuiGraphicsExtractor g, Font font,
                                           int contentX, int contentW, int contentTop, int contentBottom,
                                           int mx, int my) {
        // The search bar stays at the unscrolled content top; only the grid below it scrolls.
        int barY = contentTop;
        int cancelX = contentX + contentW - CANCEL_BTN_SIZE;
        int cancelY = barY + CANCEL_BTN_Y_OFFSET;
        // With contentW 129, inputW is 117 and the cancel box takes the rightmost 10 px, leaving a
        // 2 px gap.
        int inputW = contentW - CANCEL_BTN_SIZE - 2;

        // Dark background rectangle.
        g.fill(contentX, barY, contentX + inputW, barY + SEARCH_BAR_H, 0xFF1E1E1E);

        // Label text — placeholder if empty, otherwise the typed query. A blinking
        // caret appears right after the last character while the bar is focused.
        String text = UniversalAllItemsState.getSearchText();
        boolean empty = text.isEmpty();
        Component label = empty
                ? Component.translatable("gui.library.all_items_search").withStyle(ChatFormatting.DARK_GRAY)
                : Component.literal(text);
        g.text(font, label, contentX + 2, barY + 3, 0xFFFFFFFF);

        // currentTimeMillis / 500 changes parity every half second, so the caret shows for 500 ms
        // and hides for 500 ms.
        if (UniversalAllItemsState.isSearchFocused() && (System.currentTimeMillis() / 500L) % 2L == 0L) {
            // The caret's x follows the typed text's width; the placeholder does not move it.
            int cursorX = contentX + 2 + (empty ? 0 : font.width(text));
            g.fill(cursorX, barY + 2, cursorX + 1, barY + 2 + font.lineHeight, 0xFFFFFFFF);
        }

        boolean cancelHover = mx >= cancelX && mx < cancelX + CANCEL_BTN_SIZE
                && my >= cancelY && my < cancelY + CANCEL_BTN_SIZE;
        g.fill(cancelX, cancelY, cancelX + CANCEL_BTN_SIZE, cancelY + CANCEL_BTN_SIZE,
                cancelHover ? 0xFF883333 : 0xFF552222);
        g.text(font, Component.literal("x"), cancelX + 2, cancelY + 1, 0xFFFFFFFF);

        List<ItemStack> items = filteredAllItems();
        // Columns come from the width, with at least one. With width 129 this gives 7 columns, so
        // 20 matches take (20 + 6) / 7 = 3 rows and a grid height of 54.
        int cols = Math.max(1, contentW / GRID_ICON);
        int gridTop = barY + SEARCH_BAR_H + SEARCH_GAP;
        int gridRows = (items.size() + cols - 1) / cols;
        int gridHeight = gridRows * GRID_ICON;
        // The grid scrolls with the panel; rows outside the grid area are skipped.
        int originY = gridTop - SharedPanelState.getScrollOffset();

        // A second scissor for the grid area, so rows scrolled upward disappear rather than
        // drawing over the search bar.
        g.enableScissor(contentX, gridTop, contentX + contentW, contentBottom);
        for (int i = 0; i < items.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int ix = contentX + col * GRID_ICON;
            int iy = originY + row * GRID_ICON;
            // Rows entirely above gridTop or starting below contentBottom are skipped; partly
            // visible rows are drawn and clipped by the scissor.
            if (iy + GRID_ICON < gridTop || iy > contentBottom) continue;
            ItemStack stack = items.get(i);
            boolean hovered = mx >= ix && mx < ix + GRID_ICON && my >= iy && my < iy + GRID_ICON;
            if (hovered) {
                g.fill(ix, iy, ix + GRID_ICON, iy + GRID_ICON, 0x40FFFFFF);
            }
            // The item is offset by one so it sits centred in its 18 px cell.
            g.item(stack, ix + 1, iy + 1);
            if (hovered) {
                g.setTooltipForNextFrame(font, stack.getHoverName(), mx, my);
            }
        }
        g.disableScissor();

        // This returned height is what renderPanel turns into maxScrollOffset for the grid.
        return GRID_ICON + gridHeight;
    }

    private static int renderAllItemsDetail(GuiGraphicsExtractor g, Font font,
                                             int contentX, int contentW, int contentTop, int contentBottom) {
        // Back button inside content top-left.
        g.text(font, Component.translatable("gui.library.all_items_back").withStyle(ChatFormatting.GRAY),
                contentX, contentTop, 0xFFFFFFFF);

        // The body starts 16 px below the top, under the back label, and only the body scrolls.
        int bodyTop = contentTop + BACK_BTN_H + 4;
        ItemStack stack = UniversalAllItemsState.getSelectedItem();

        g.enableScissor(contentX, bodyTop, contentX + contentW, contentBottom);
        int y = bodyTop - SharedPanelState.getScrollOffset();
        int drawn = renderGenericItemDetail(g, font, stack, contentX, y, contentW);
        g.disableScissor();
        // Adds back the fixed 16 px, so the scroll limit covers the label plus the scrolled body.
        return (bodyTop - contentTop) + drawn;
    }

    private static int renderGenericItemDetail(GuiGraphicsExtractor g, Font font, ItemStack stack,
                                                int contentX, int cursorY, int contentW) {
        int startY = cursorY;
        int y = cursorY;
        g.item(stack, contentX, y);
        Component name = stack.getHoverName();
        int nameWidth = Math.max(1, contentW - GRID_ICON);
        // Same header sizing as the equipped list: at least 16 px, followed by 4 px before the
        // facts.
        int nameLines = font.wordWrapHeight(name, nameWidth);
        g.textWithWordWrap(font, name, contentX + GRID_ICON, y + 4, nameWidth, 0xFFFFFFFF);
        int headerH = Math.max(16, 4 + nameLines);
        y += headerH + 4;

        // Dynamic facts + vanilla tooltip lines, all word-wrapped at content width so
        // long id paths / tag lists don't overflow the panel.
        List<Component> lines = new ArrayList<>(genericFacts(stack));
        Minecraft mc = Minecraft.getInstance();
        // Tooltip lines are built for the client level and player. Index 0 is the hover name,
        // already drawn in the header, so copying starts at 1.
        List<Component> tooltip = stack.getTooltipLines(Item.TooltipContext.of(mc.level, mc.player),
                mc.player, TooltipFlag.Default.NORMAL);
        for (int i = 1; i < tooltip.size(); i++) lines.add(tooltip.get(i));

        // Each line advances by its wrapped height plus one pixel.
        for (Component c : lines) {
            int h = font.wordWrapHeight(c, contentW);
            g.textWithWordWrap(font, c, contentX, y, contentW, 0xFFAAAAAA);
            y += h + 1;
        }
        return y - startY;
    }

    private static List<Component> genericFacts(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        Item item = stack.getItem();
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        lines.add(Component.literal("ID: " + id).withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.literal("Max Stack Size: " + stack.getMaxStackSize()).withStyle(ChatFormatting.GRAY));

        // Hardness and blast resistance are added only for items that place a block, read from
        // that block's default values.
        if (item instanceof BlockItem bi) {
            Block b = bi.getBlock();
            lines.add(Component.literal("Hardness: " + trimTrailingZero(b.defaultDestroyTime()))
                    .withStyle(ChatFormatting.GRAY));
            lines.add(Component.literal("Blast Resistance: " + trimTrailingZero(b.getExplosionResistance()))
                    .withStyle(ChatFormatting.GRAY));
        }

        ClientLevel level = Minecraft.getInstance().level;
        // Fuel facts need a client level; without one the line is left out. Ticks become whole
        // seconds at 20 ticks per second, truncating: 1600 ticks reads "80s (1600 ticks)" and 250
        // ticks reads "12s (250 ticks)".
        if (level != null && level.fuelValues().isFuel(stack)) {
            int ticks = level.fuelValues().burnDuration(stack);
            lines.add(Component.literal("Furnace Fuel: " + (ticks / 20) + "s (" + ticks + " ticks)")
                    .withStyle(ChatFormatting.GRAY));
        }

        // Each tag on the item's registry holder is listed as "#" plus its location,
        // comma-separated; the line is left out when the item has no tags.
        List<String> tagNames = new ArrayList<>();
        Holder<Item> itemHolder = BuiltInRegistries.ITEM.wrapAsHolder(item);
        itemHolder.tags().forEach(tag -> tagNames.add("#" + tag.location()));
        if (!tagNames.isEmpty()) {
            lines.add(Component.literal("Tags: " + String.join(", ", tagNames)).withStyle(ChatFormatting.DARK_GRAY));
        }

        return lines;
    }

    /**
     * Formats a float as an integer when it has no fractional part — so
     * {@code 3.0f} → {@code "3"}, {@code 3.5f} stays {@code "3.5"}.
     */
    private static String trimTrailingZero(float value) {
        // rint returns the nearest whole value, so equality holds only when the float has no
        // fractional part.
        if (value == Math.rint(value)) return String.valueOf((int) value);
        return String.valueOf(value);
    }

    private static List<ItemStack> filteredAllItems() {
        // Both sides are lowercased with Locale.ROOT, so matching is case-insensitive and does not
        // vary with the system locale.
        String query = UniversalAllItemsState.getSearchText().toLowerCase(Locale.ROOT);
        // An empty query returns the catalog list itself, without copying it.
        if (query.isEmpty()) return UniversalItemCatalog.all();
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : UniversalItemCatalog.all()) {
            // Substring match against the display name, not the registry id, so "ore" matches any
            // name containing it anywhere.
            if (s.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)) {
                out.add(s);
            }
        }
        return out;
    }

    // ── Click handling for ALL_ITEMS grid + detail ────────────────────────

    private static ItemStack getAllItemsGridItemAt(int contentX, int contentW, int contentTop, int contentBottom,
                                                    double mx, double my) {
        // Recomputes the same filtered list and layout as renderAllItemsGrid; both must change
        // together, or clicks will hit different items than the ones drawn.
        List<ItemStack> items = filteredAllItems();
        int cols = Math.max(1, contentW / GRID_ICON);
        int gridTop = contentTop + SEARCH_BAR_H + SEARCH_GAP;
        int originY = gridTop - SharedPanelState.getScrollOffset();
        for (int i = 0; i < items.size(); i++) {
            int col = i % cols;
            int row = i / cols;
            int ix = contentX + col * GRID_ICON;
            int iy = originY + row * GRID_ICON;
            // Same visibility skip as the renderer, so items entirely outside the grid area cannot
            // be clicked.
            if (iy + GRID_ICON < gridTop || iy > contentBottom) continue;
            if (mx >= ix && mx < ix + GRID_ICON && my >= iy && my < iy + GRID_ICON) {
                return items.get(i);
            }
        }
        // Null when the click lands outside every visible cell.
        return null;
    }

    /**
     * The geometry repeats renderAllItemsGrid's bar and cancel box. Checks run in the order bar,
     * cancel, grid, and the first hit wins.
     */
    private static void handleAllItemsClick(int contentX, int contentW, int contentTop, int contentBottom,
                                             double mx, double my) {
        if (!UniversalAllItemsState.isDetailOpen()) {
            int barY = contentTop;
            int cancelX = contentX + contentW - CANCEL_BTN_SIZE;
            int cancelY = barY + CANCEL_BTN_Y_OFFSET;
            int inputW = contentW - CANCEL_BTN_SIZE - 2;

            // Click on the search bar body → focus it. Typing goes into the buffer.
            if (mx >= contentX && mx < contentX + inputW
                    && my >= barY && my < barY + SEARCH_BAR_H) {
                UniversalAllItemsState.setSearchFocused(true);
                return;
            }

            // Click on the red × → clear search and unfocus.
            if (mx >= cancelX && mx < cancelX + CANCEL_BTN_SIZE && my >= cancelY && my < cancelY + CANCEL_BTN_SIZE) {
                UniversalAllItemsState.setSearchFocused(false);
                UniversalAllItemsState.clearSearch();
                return;
            }

            // Click on a grid item → open detail, leaving the search bar unfocused.
            ItemStack hitStack = getAllItemsGridItemAt(contentX, contentW, contentTop, contentBottom, mx, my);
            if (hitStack != null) {
                UniversalAllItemsState.setSearchFocused(false);
                UniversalAllItemsState.openDetail(hitStack);
                return;
            }
        } else {
            // The back hit box is fixed at the content top and not scrolled, matching the
            // unscrolled back label.
            if (mx >= contentX && mx < contentX + BACK_BTN_W && my >= contentTop && my < contentTop + BACK_BTN_H) {
                UniversalAllItemsState.closeDetail();
            }
        }
    }

    // ── ScreenEvent handlers ──────────────────────────────────────────────

    private static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (artifactsLoaded()) return;
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        // Side mouse buttons navigate back/forward and are always consumed.
        if (event.getButton() == 3) { navigateBack(); consume(event); return; }
        if (event.getButton() == 4) { navigateForward(); consume(event); return; }
        // Only the left button reaches the toggle, tab and content handling below.
        if (event.getButton() != 0) return;

        double mx = event.getMouseX();
        double my = event.getMouseY();

        int bx = buttonX(screen);
        int by = buttonY(screen);
        // The toggle button is checked before the open flag, so it both opens and closes the
        // panel.
        if (mx >= bx && mx < bx + BTN_W && my >= by && my < by + BTN_H) {
            // Opening the side panel closes the recipe book if it's open. Closing the
            // side panel leaves the RB untouched.
            if (!SharedPanelState.isOpen()) {
                closeRecipeBookIfOpen(screen);
            }
            // The container shift follows on the next render through applyLeftPosOverride.
            SharedPanelState.toggle();
            consume(event);
            return;
        }

        // With the panel closed, clicks anywhere else reach the screen untouched.
        if (!SharedPanelState.isOpen()) return;

        int ox = panelAbsX(screen);
        int oy = panelAbsY(screen);

        // Tab clicks.
        for (SharedPanelState.Tab tab : SharedPanelState.Tab.values()) {
            int[] origin = tabOrigin(ox, oy, tab);
            // FriendsTabOverlay is notified whenever the friends tab is clicked, even if it was
            // already selected.
            if (mx >= origin[0] && mx < origin[0] + TAB_W && my >= origin[1] && my < origin[1] + TAB_H) {
                SharedPanelState.setSelectedTab(tab);
                if (tab == SharedPanelState.Tab.FRIENDS) {
                    FriendsTabOverlay.onSelected();
                }
                consume(event);
                return;
            }
        }

        // Content clicks go to the selected tab; any click inside the content area is swallowed.
        int paddingLeft = PANEL_PAD + PANEL_CONTENT_X_NUDGE;
        int paddingTop  = PANEL_PAD + PANEL_CONTENT_Y_NUDGE;
        int contentX = ox + paddingLeft;
        // Content bounds are recomputed exactly as in renderPanel, so clicks and drawing share one
        // layout.
        int contentW = PANEL_CONTENT_W - 2 * PANEL_PAD - PANEL_CONTENT_X_NUDGE;
        int contentTop    = oy + paddingTop;
        int contentBottom = oy + PANEL_CONTENT_H - PANEL_PAD - PANEL_CONTENT_Y_NUDGE;
        // Clicks on the panel's frame outside the content area and the tabs are not consumed and
        // pass through to the screen.
        boolean inContent = mx >= contentX && mx < contentX + contentW
                && my >= contentTop && my < contentBottom;
        if (inContent) {
            // The info panel gets the unshifted top plus the scroll offset, as in rendering; when
            // it reports the click as handled, the event is consumed at once.
            if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.INFO
                    && InfoScreenPanel.mouseClicked(contentX, contentW, contentTop, contentBottom,
                            mx, my, SharedPanelState.getScrollOffset(),
                            Minecraft.getInstance().font)) {
                consume(event);
                return;
            }
            if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.ALL_ITEMS) {
                handleAllItemsClick(contentX, contentW, contentTop, contentBottom, mx, my);
            }
            if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.FRIENDS) {
                // Offset by the scroll so hit-testing lines up with what's painted this frame.
                int shiftedTop = contentTop - SharedPanelState.getScrollOffset();
                FriendsTabOverlay.mouseClicked(contentX, contentW, shiftedTop, contentBottom, mx, my);
            }
            // Consumed whether or not the tab handled the click, so clicks inside the content area
            // do not reach the screen.
            consume(event);
        }
    }

    /**
     * Typing goes to the search only when all four hold; while the detail view is open the focus
     * flag may still be set but is ignored.
     */
    private static boolean isAllItemsSearchActive() {
        return SharedPanelState.isOpen()
                && SharedPanelState.getSelectedTab() == SharedPanelState.Tab.ALL_ITEMS
                && !UniversalAllItemsState.isDetailOpen()
                && UniversalAllItemsState.isSearchFocused();
    }

    private static void onCharTyped(ScreenEvent.CharacterTyped.Pre event) {
        if (artifactsLoaded()) return;
        if (!(event.getScreen() instanceof InventoryScreen)) return;
        if (!isAllItemsSearchActive()) return;
        // Each typed code point is appended as one char, and the event is cancelled so the screen
        // does not act on it.
        UniversalAllItemsState.appendToSearch((char) event.getCodePoint());
        event.setCanceled(true);
    }

    private static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (artifactsLoaded()) return;
        if (!(event.getScreen() instanceof InventoryScreen)) return;

        // Alt + ←/→ navigate back/forward, regardless of whether search is focused.
        if (Minecraft.getInstance().hasAltDown()) {
            if (event.getKeyCode() == 263) { navigateBack(); event.setCanceled(true); return; }
            if (event.getKeyCode() == 262) { navigateForward(); event.setCanceled(true); return; }
        }

        // Without an active search, other keys pass through unchanged.
        if (!isAllItemsSearchActive()) return;
        if (event.getKeyCode() == 259) { // Backspace
            UniversalAllItemsState.backspaceSearch();
            event.setCanceled(true);
            return;
        }
        if (event.getKeyCode() == 256) { // Escape
            // Don't unfocus or cancel here — let vanilla ESC handling close the inventory.
            return;
        }
        // Swallow other keys so typing doesn't bubble into vanilla slot hotkeys.
        event.setCanceled(true);
    }

    /**
     * Back steps run in order: close the item detail, then step back in the info history, and
     * close the panel only when neither applies.
     */
    private static void navigateBack() {
        if (!SharedPanelState.isOpen()) return;
        if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.ALL_ITEMS
                && UniversalAllItemsState.isDetailOpen()) {
            UniversalAllItemsState.closeDetail();
            return;
        }
        // If the INFO tab moved back inside its history, stay with the panel open.
        // Only fall through to closing the panel when there's nothing left to pop.
        if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.INFO && NavHistory.goBack()) {
            return;
        }
        SharedPanelState.setOpen(false);
    }

    /**
     * Forward only applies to the info tab's history; the item detail has no forward step.
     */
    private static void navigateForward() {
        if (!SharedPanelState.isOpen()) return;
        if (SharedPanelState.getSelectedTab() == SharedPanelState.Tab.INFO) {
            NavHistory.goForward();
        }
    }

    /**
     * Cancels exactly one release after each consumed press, then resets the flag.
     */
    private static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        if (artifactsLoaded()) return;
        if (!(event.getScreen() instanceof InventoryScreen)) return;
        if (swallowNextRelease) {
            swallowNextRelease = false;
            event.setCanceled(true);
        }
    }

    private static void onMouseScrolled(ScreenEvent.MouseScrolled.Pre event) {
        if (artifactsLoaded()) return;
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;
        if (!SharedPanelState.isOpen()) return;

        int ox = panelAbsX(screen);
        int oy = panelAbsY(screen);
        // The scroll area is the full 256x256 texture square from the panel origin, larger than
        // the content region, so wheeling over the frame also scrolls.
        if (event.getMouseX() < ox || event.getMouseX() >= ox + PANEL_TEX_SIZE) return;
        if (event.getMouseY() < oy || event.getMouseY() >= oy + PANEL_TEX_SIZE) return;

        // Only the sign of the wheel delta counts, so each notch moves 12 px: wheel up gives -12
        // and wheel down +12. The value is passed with the last frame's maxScrollOffset as the
        // limit.
        int delta = (int) (-Math.signum(event.getScrollDeltaY()) * 12);
        SharedPanelState.scroll(delta, maxScrollOffset);
        event.setCanceled(true);
    }

    private static int panelRelX(InventoryScreen screen) {
        // The default offset is -147 - 4 - 13 = -164 px from the container's left. The max with
        // minOx keeps the panel at least 4 px from the screen edge: with leftPos 100, minOx is -96
        // and the panel starts at screen x 4; with leftPos 300 it starts at 136.
        int ox = -PANEL_CONTENT_W - PANEL_GAP + PANEL_OX_NUDGE;
        int minOx = SCREEN_EDGE_MARGIN - screen.getLeftPos();
        return Math.max(ox, minOx);
    }

    private static int panelAbsX(InventoryScreen screen) {
        return screen.getLeftPos() + panelRelX(screen);
    }

    /**
     * The vertical position ignores the horizontal edge limit and follows only the container's
     * top.
     */
    private static int panelAbsY(InventoryScreen screen) {
        return screen.getTopPos() + PANEL_OY;
    }

    /**
     * Consumed presses go through here so their releases are cancelled too; key and scroll events
     * cancel directly, since they have no paired release.
     */
    private static void consume(ScreenEvent.MouseButtonPressed.Pre event) {
        swallowNextRelease = true;
        event.setCanceled(true);
    }
}
