/*
 * Back and forward history for the info screen. Each point holds the open mod id (null for the
 * grid) and that page's sub-page index. InfoScreenState.open and back call recordBeforeNavigation
 * before changing the mod, which pushes the current point and clears the forward stack. goBack and
 * goForward move the current point onto the opposite stack and then replay the popped point.
 */
package org.ixlafen.library.infoscreen;

import java.util.ArrayDeque;
import java.util.Deque;

public final class NavHistory {
    private record Point(String modId, int subPageIndex) {}

    private static final Deque<Point> BACK = new ArrayDeque<>();
    private static final Deque<Point> FORWARD = new ArrayDeque<>();
    private static boolean restoring = false;

    private NavHistory() {}

    private static Point currentPoint() {
        String modId = InfoScreenState.current();
        int sub = -1;
        if (modId != null) {
            InfoModEntry entry = InfoScreenRegistry.get(modId);
            if (entry != null) sub = entry.page().currentSubPageIndex();
        }
        return new Point(modId, sub);
    }

    // зовётся ДО любого изменения current()/под-индекса
    public static void recordBeforeNavigation() {
        // While restore replays a point, it calls InfoScreenState.open or back. Without this check
        // those calls would record again and wipe FORWARD.
        if (restoring) return;
        BACK.push(currentPoint());
        FORWARD.clear();
    }

    public static boolean goBack() {
        if (BACK.isEmpty()) return false;
        FORWARD.push(currentPoint());
        restore(BACK.pop());
        return true;
    }

    public static boolean goForward() {
        if (FORWARD.isEmpty()) return false;
        BACK.push(currentPoint());
        restore(FORWARD.pop());
        return true;
    }

    private static void restore(Point p) {
        restoring = true;
        try {
            if (p.modId() == null) {
                InfoScreenState.back();
            } else {
                InfoScreenState.open(p.modId());
                InfoModEntry entry = InfoScreenRegistry.get(p.modId());
                // The sub-page is restored after open switches the mod. A point whose mod is no
                // longer registered restores no sub-page.
                if (entry != null) entry.page().goToSubPageIndex(p.subPageIndex());
            }
        } finally {
            restoring = false;
        }
    }

    public static void reset() {
        BACK.clear();
        FORWARD.clear();
    }
}
