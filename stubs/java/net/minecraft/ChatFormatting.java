// Stand-in for the game's ChatFormatting: the colours the project names.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, WHITE, RED, YELLOW, GOLD, GREEN, AQUA
}
