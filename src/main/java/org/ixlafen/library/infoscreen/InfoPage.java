package org.ixlafen.library.infoscreen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface InfoPage {
    /**
     * Returns the page's content height. top is already below the back row, and the panel adds
     * that row's height to the result.
     */
    int render(GuiGraphicsExtractor g, Font font,
               int contentX, int contentW, int top, int bottom,
               int mouseXRel, int mouseYRel, int scrollOffset);

    boolean mouseClicked(int contentX, int contentW, int top, int bottom,
                         double mx, double my, int scrollOffset);

    default void onClosed() {}

    // true — страница на верхнем уровне, "назад" ведёт к выбору модов
    // false — открыта под-страница, "назад" вызывает goBack()
    default boolean isAtTopLevel() {
        return true;
    }

    default void goBack() {}

    // Текущий индекс под-страницы (-1 если нет)
    default int currentSubPageIndex() {
        return -1;
    }

    // Перейти к под-странице по индексу
    default void goToSubPageIndex(int index) {}
}
