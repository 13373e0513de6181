/*
 * Keeps info screen entries in a concurrent map keyed by mod id. Registering the same id again
 * replaces the earlier entry. entries() returns a list sorted by mod id, so tile positions do not
 * depend on map order.
 */
package org.ixlafen.library.infoscreen;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InfoScreenRegistry {
    private static final Map<String, InfoModEntry> ENTRIES = new ConcurrentHashMap<>();

    private InfoScreenRegistry() {}

    public static void register(InfoModEntry entry) {
        ENTRIES.put(entry.modId(), entry);
    }

    // стабильный порядок
    public static List<InfoModEntry> entries() {
        return ENTRIES.values().stream()
                .sorted(Comparator.comparing(InfoModEntry::modId))
                .toList();
    }

    public static InfoModEntry get(String modId) {
        return ENTRIES.get(modId);
    }

    public static int size() {
        return ENTRIES.size();
    }
}
