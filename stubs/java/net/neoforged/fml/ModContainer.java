// Stand-in for the loader's ModContainer: a loaded mod's version.
package net.neoforged.fml;

public final class ModContainer {
    private final ModInfo info;

    ModContainer(String version) {
        this.info = new ModInfo(version);
    }

    public ModInfo getModInfo() {
        return info;
    }

    public static final class ModInfo {
        private final String version;

        ModInfo(String version) {
            this.version = version;
        }

        /**
         * A plain string is returned here, where the loader gives an ArtifactVersion.
         */
        public String getVersion() {
            return version;
        }
    }
}
