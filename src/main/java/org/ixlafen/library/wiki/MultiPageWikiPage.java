/*
 * Draws a wiki page texture scaled to the content width. At top level it also draws a
 * background-filled gap and a texture-backed grid of sub-page buttons below the page. All
 * navigation state is the single index current: -1 means the top level, and any other value
 * selects a sub-page. render and mouseClicked both work out the grid's top from the same cached
 * home page at the same width, so clicks line up with what is drawn. Navigation that the user
 * starts records history before it changes current, then resets scroll.
 */
package org.ixlafen.library.wiki;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.ixlafen.library.infoscreen.InfoPage;
import org.ixlafen.library.infoscreen.InfoScreenState;
import org.ixlafen.library.infoscreen.NavHistory;

/**
 * A {@link InfoPage} that renders a top-level wiki page with an icon grid of sub-page links beneath
 * it.
 *
 * <p>
 * At the top level the user sees the top-level page image followed by the navigation grid. Clicking
 * a sub-page entry navigates into it; only that page's image is shown then. Going back returns to
 * the top level.
 */
public final class MultiPageWikiPage implements InfoPage {

    /** Declares one sub-page entry for the navigation grid. */
    public record SubPage(
            /** Wiki HTML resource name (no extension); resolved to {@code wiki/<pageFile>.html}. */
            String pageFile,
            /** Display label rendered beneath the icon. */
            Component label,
            /** Icon supplier, called once per render frame. */
            Supplier<ItemStack> icon) {
    }

    /**
     * Pixel gap between the page image and the grid; it counts toward the returned content height.
     */
    private static final int GRID_GAP = 6;

    private final String     modId;
    private final ModTheme   theme;
    private final String     homePageFile;
    private final List<SubPage> subPages;
    /**
     * The same style drives the grid texture, the icon overlay and the button height used by
     * hit-testing.
     */
    private final WikiNavGrid.Style navStyle;

    /** -1 = top level; otherwise index into subPages. */
    private int current = -1;

    public MultiPageWikiPage(String modId, ModTheme theme, String homePageFile, List<SubPage> subPages) {
        this(modId, theme, homePageFile, subPages, WikiNavGrid.Style.defaultFor(theme));
    }

    public MultiPageWikiPage(String modId, ModTheme theme, String homePageFile, List<SubPage> subPages,
            WikiNavGrid.Style navStyle) {
        this.modId = modId;
        this.theme = theme;
        this.homePageFile = homePageFile;
        this.subPages = subPages;
        this.navStyle = navStyle;
    }

    @Override
    public int render(GuiGraphicsExtractor g, Font font, int cx, int cw,
            int top, int bottom, int mx, int my, int scrollOffset) {

        // Content moves up by scrollOffset, and the scissor below clips it to the rows from top to
        // bottom.
        int y = top - scrollOffset;

        String pageFile = current < 0 ? homePageFile : subPages.get(current).pageFile();
        // page is null when rendering failed; the height is then 0, so the grid sits directly
        // under the gap.
        WikiPageRenderer.RenderedPage page = WikiPageRenderer.page(modId, pageFile, theme, cw);
        // Keeps the texture's aspect ratio at the draw width: a supersampled 800x1200 texture at
        // cw 200 gives round(200*1200/800) = 300.
        int imgH = imageHeightFor(page, cw);

        g.enableScissor(cx, top, cx + cw, bottom);

        if (page != null) {
            g.blit(
                    page.texture(),
                    cx, y, cx + cw, y + imgH,
                    0.0F, 1.0F, 0.0F, 1.0F);
        }

        if (current < 0 && !subPages.isEmpty()) {
            int gridY = y + imgH + GRID_GAP;

            // Paints the gap in the theme background so the page and the grid look joined.
            g.fill(cx, y + imgH, cx + cw, gridY, WikiTheme.of(theme).bgArgb());

            List<WikiNavGrid.Entry> entries = navEntries();
            // Keying by home page keeps grids from different home pages with the same entry count
            // out of each other's cache slot.
            String gridKey = "subnav_" + homePageFile;
            WikiPageRenderer.RenderedPage grid = WikiNavGrid.render(modId, gridKey, entries, theme, cw, navStyle);
            int gridH = imageHeightFor(grid, cw);

            if (grid != null) {
                g.blit(
                        grid.texture(),
                        cx, gridY, cx + cw, gridY + gridH,
                        0.0F, 1.0F, 0.0F, 1.0F);
            }

            // Drawn after the blit so the icons and the hover overlay sit on top of the grid
            // texture.
            WikiNavGrid.renderIcons(g, entries, cw, cx, gridY, mx, my, navStyle);

            g.disableScissor();
            // Total scrollable height, for example 300 + 6 + 80 for three entries with btnH 38
            // (two rows: 2*38 + 4).
            return imgH + GRID_GAP + gridH;
        }

        g.disableScissor();
        return imgH;
    }

    @Override
    public boolean mouseClicked(int cx, int cw, int top, int bottom, double mx, double my, int scrollOffset) {
        // Clicks are only handled in the grid, which exists only at top level with at least one
        // sub-page.
        if (current >= 0 || subPages.isEmpty())
            return false;
        int y = top - scrollOffset;
        // Repeats render's geometry so the hit-test grid origin matches the drawn one.
        WikiPageRenderer.RenderedPage page = WikiPageRenderer.page(modId, homePageFile, theme, cw);
        int imgH = imageHeightFor(page, cw);
        int gridY = y + imgH + GRID_GAP;
        int idx = WikiNavGrid.hitTest(subPages.size(), cw, cx, gridY, mx, my, navStyle.btnH());
        if (idx >= 0) {
            NavHistory.recordBeforeNavigation();
            current = idx;
            InfoScreenState.resetScrollForPageNavigation();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAtTopLevel() {
        return current < 0;
    }

    @Override
    public void goBack() {
        NavHistory.recordBeforeNavigation();
        current = -1;
        InfoScreenState.resetScrollForPageNavigation();
    }

    @Override
    public void onClosed() {
        // Returns to the top level without recording history or resetting scroll.
        current = -1;
    }

    @Override
    public int currentSubPageIndex() {
        return current;
    }

    @Override
    public void goToSubPageIndex(int index) {
        // No history is recorded here; passing -1 returns to the top level.
        current = index;
        InfoScreenState.resetScrollForPageNavigation();
    }

    private List<WikiNavGrid.Entry> navEntries() {
        List<WikiNavGrid.Entry> list = new ArrayList<>();
        for (SubPage sp : subPages) {
            // Labels are flattened to plain strings, and each icon supplier is called every time
            // this runs, which is once per frame at top level.
            list.add(new WikiNavGrid.Entry(sp.label().getString(), sp.icon().get()));
        }
        return list;
    }

    private static int imageHeightFor(WikiPageRenderer.RenderedPage page, int drawWidth) {
        if (page == null)
            return 0;
        return Math.round(drawWidth * ((float) page.height() / page.width()));
    }

}
