// Stand-in for the loader's ModList: the mods and mixin configurations named by every
// META-INF/neoforge.mods.toml on the classpath. Reads only [[mods]] modId/version and
// [[mixins]] config lines.
package net.neoforged.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class ModList {
    private static ModList instance;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final List<String> mixinConfigs = new ArrayList<>();

    private ModList() {
        try {
            Enumeration<URL> files = ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (files.hasMoreElements()) read(files.nextElement());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    private void read(URL file) throws IOException {
        List<Map<String, String>> modTables = new ArrayList<>();
        Map<String, String> table = new HashMap<>();
        String section = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.strip();
                if (line.startsWith("[")) {
                    section = line;
                    table = new HashMap<>();
                    if (section.equals("[[mods]]")) modTables.add(table);
                    continue;
                }
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq < 0) continue;
                String key = line.substring(0, eq).strip();
                // Every double quote is dropped and any trailing # comment stays in the value,
                // unlike a real TOML parser.
                String value = line.substring(eq + 1).strip().replace("\"", "");
                table.put(key, value);
                if (section.equals("[[mixins]]") && key.equals("config")) mixinConfigs.add(value);
            }
        }
        for (Map<String, String> mod : modTables) {
            // A modId listed twice replaces the earlier entry here, where the loader stops with a
            // duplicate-mod error.
            mods.put(mod.get("modId"), new ModContainer(mod.getOrDefault("version", "0")));
        }
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Set<String> modIds() {
        return mods.keySet();
    }

    public List<String> mixinConfigs() {
        return mixinConfigs;
    }
}
