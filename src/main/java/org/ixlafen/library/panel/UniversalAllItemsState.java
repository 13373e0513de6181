/*
 * Holds static All Items tab state: search text capped at 64 characters, a search-focus flag, and
 * the stack shown in the detail view. reset restores all three defaults.
 */
package org.ixlafen.library.panel;

import net.minecraft.world.item.ItemStack;

/** Client-side state for the All Items tab: the search bar text/focus and the item detail view. */
public final class UniversalAllItemsState {
    private static String searchText = "";
    /**
     * ItemStack.EMPTY stands for "no detail open", so openDetail with an empty stack leaves the
     * detail closed.
     */
    private static ItemStack selectedItem = ItemStack.EMPTY;
    private static boolean searchFocused = false;

    private UniversalAllItemsState() {
    }

    public static String getSearchText() {
        return searchText;
    }

    public static boolean isSearchFocused() {
        return searchFocused;
    }

    public static void setSearchFocused(boolean focused) {
        searchFocused = focused;
    }

    public static void appendToSearch(char c) {
        // Characters past 64 are silently dropped.
        if (searchText.length() >= 64) return;
        searchText += c;
    }

    public static void backspaceSearch() {
        // Backspace on empty text does nothing.
        if (searchText.isEmpty()) return;
        searchText = searchText.substring(0, searchText.length() - 1);
    }

    public static void clearSearch() {
        searchText = "";
    }

    public static boolean isDetailOpen() {
        return !selectedItem.isEmpty();
    }

    public static ItemStack getSelectedItem() {
        return selectedItem;
    }

    public static void openDetail(ItemStack stack) {
        selectedItem = stack;
        // Opening a detail always drops search focus.
        searchFocused = false;
    }

    public static void closeDetail() {
        // Closing the detail keeps the search text and the focus flag as they are.
        selectedItem = ItemStack.EMPTY;
    }

    public static void reset() {
        searchText = "";
        selectedItem = ItemStack.EMPTY;
        searchFocused = false;
    }
}
