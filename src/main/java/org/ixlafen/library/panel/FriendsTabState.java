package org.ixlafen.library.panel;

/**
 * Client-side state for the Friends tab body: whether the add-picker is expanded.
 */
public final class FriendsTabState {
    /**
     * This is static, so it is shared by every panel screen. SharedPanelState resets it when the
     * panel closes and on any tab change.
     */
    private static boolean pickerExpanded = false;

    private FriendsTabState() {
    }

    public static boolean isPickerExpanded() {
        return pickerExpanded;
    }

    public static void setPickerExpanded(boolean value) {
        pickerExpanded = value;
    }

    public static void togglePicker() {
        pickerExpanded = !pickerExpanded;
    }

    public static void reset() {
        pickerExpanded = false;
    }
}
