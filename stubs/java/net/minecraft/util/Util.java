// Stand-in for the game's Util: the platform records the addresses it is asked to open and opens none.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {}

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static final class OS {
        public final List<String> openedUris = new ArrayList<>();

        public void openUri(String uri) {
            openedUris.add(uri);
        }
    }
}
