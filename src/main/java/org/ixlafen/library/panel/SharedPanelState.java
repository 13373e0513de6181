package org.ixlafen.library.panel;

import org.ixlafen.library.infoscreen.InfoScreenState;

/**
 * Client-side state shared by every open library panel screen — which tab is selected, the
 * scroll offset of the current tab's content, and an open flag.
 */
public final class SharedPanelState {
    public enum Tab {
        STATS_SUMMARY,
        EQUIPPED_ITEMS,
        ALL_ITEMS,
        INFO,
        FRIENDS
    }

    // Closing resets the scroll offset and the per-tab states.
    private static boolean open = false;
    private static Tab selectedTab = Tab.STATS_SUMMARY;
    private static int scrollOffset = 0;

    private SharedPanelState() {
    }

    public static boolean isOpen() {
        return open;
    }

    public static void setOpen(boolean value) {
        open = value;
        // Only closing clears state. Opening keeps the previous scroll, and the selected tab
        // survives a close.
        if (!open) {
            scrollOffset = 0;
            InfoScreenState.reset();
            UniversalAllItemsState.reset();
            FriendsTabState.reset();
        }
    }

    /** Flips the {@link #open} flag. */
    public static void toggle() {
        setOpen(!open);
    }

    public static Tab getSelectedTab() {
        return selectedTab;
    }

    public static void setSelectedTab(Tab tab) {
        selectedTab = tab;
        // Selecting any tab, even the current one, resets the scroll and collapses the friend
        // picker. The All Items and Info state is kept.
        scrollOffset = 0;
        FriendsTabState.reset();
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    public static void resetScroll() {
        scrollOffset = 0;
    }

    public static void scroll(int delta, int maxOffset) {
        // The offset is clamped to [0, max(0, maxOffset)], so a negative maxOffset pins it to 0.
        // For example, offset 90, delta 20 and max 100 gives 100.
        scrollOffset = Math.max(0, Math.min(Math.max(0, maxOffset), scrollOffset + delta));
    }
}
