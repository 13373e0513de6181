package org.ixlafen.library.infoscreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A null currentModId means the mod-select grid is shown.
 */
public final class InfoScreenState {
    private static String currentModId;

    // хуки сброса скролла хоста при навигации страниц
    private static final List<Runnable> scrollResetHooks = new CopyOnWriteArrayList<>();

    private InfoScreenState() {}

    public static String current() {
        return currentModId;
    }

    public static void addScrollResetHook(Runnable hook) {
        scrollResetHooks.add(hook);
    }

    private static void resetHostScroll() {
        for (Runnable hook : scrollResetHooks) hook.run();
    }

    // Навигация между страницами внутри мода сбрасывает скролл хоста,
    // но не трогает NavHistory
    public static void resetScrollForPageNavigation() {
        resetHostScroll();
    }

    /**
     * History is recorded before currentModId changes, so the saved point is the previous
     * location.
     */
    public static void open(String modId) {
        NavHistory.recordBeforeNavigation();
        currentModId = modId;
        resetHostScroll();
    }

    public static void back() {
        NavHistory.recordBeforeNavigation();
        // оповестить страницу о закрытии перед выходом к выбору модов
        InfoModEntry entry = currentModId == null ? null : InfoScreenRegistry.get(currentModId);
        if (entry != null) entry.page().onClosed();
        currentModId = null;
        resetHostScroll();
    }

    // Полный сброс: закрыть текущую страницу, уйти к выбору модов и очистить NavHistory
    public static void reset() {
        // Unlike back, reset neither records a history point nor runs the scroll reset hooks.
        InfoModEntry entry = currentModId == null ? null : InfoScreenRegistry.get(currentModId);
        if (entry != null) entry.page().onClosed();
        currentModId = null;
        NavHistory.reset();
    }
}
