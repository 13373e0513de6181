package org.ixlafen.library.wiki;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

import org.slf4j.LoggerFactory;
import org.xhtmlrenderer.swing.Java2DRenderer;

public final class WikiPageRenderer {

    /** Render each page at this multiple of its logical size for supersampled text crispness. */
    static final int SUPERSAMPLE = 4;

    public record RenderedPage(Identifier texture, int width, int height) {
    }

    /**
     * Entries stay for the life of the process, and each holds a registered texture. Only a new
     * width for the same page or grid removes one, releasing its texture.
     */
    private static final Map<String, RenderedPage> CACHE = new HashMap<>();
    /** The cache key last asked for each page or grid, whatever its width. */
    private static final Map<String, String> LATEST_KEY = new HashMap<>();
    /**
     * This remembers keys whose render threw, so a broken page is not retried and re-logged every
     * frame.
     */
    private static final Map<String, Boolean> FAILED = new HashMap<>();

    private static String cachedCssTemplate;

    private WikiPageRenderer() {
    }

    /**
     * Loads, renders, and returns a wiki page. The {@link ModTheme}
     * is used both to derive the CSS color palette AND to build the cache key.
     */
    public static RenderedPage page(String modId, String pageName, ModTheme theme, int contentWidthPx) {
        // Width is in the key, so each content width gets its own texture and a resize renders
        // anew, releasing the texture of the width before.
        String pageKey = modId + "_" + pageName + "_" + theme.cacheKey();
        String cacheKey = pageKey + "_" + contentWidthPx;
        releaseOtherWidth(pageKey, cacheKey);
        if (Boolean.TRUE.equals(FAILED.get(cacheKey)))
            return null;

        // When the mapping function returns null, computeIfAbsent stores nothing. The FAILED entry
        // is what stops retries.
        return CACHE.computeIfAbsent(cacheKey, key -> {
            try {
                String css = cssFor(theme);
                String body = readResource(modId, "wiki/" + pageName + ".html");
                return renderHtml(key, css, body, contentWidthPx);
            } catch (Exception e) {
                FAILED.put(key, true);
                LoggerFactory.getLogger("cok_library").error(
                        "Failed to render wiki page '{}' for mod '{}'", key, modId, e);
                return null;
            }
        });
    }

    /**
     * Renders a small HTML fragment (no external CSS) as a cached wiki image. Used for auxiliary
     * UI like the sub-page navigation grid. {@code cacheKey} must be unique among auxiliary
     * fragments for a given theme.
     */
    public static RenderedPage navGrid(
            String modId, String cacheKey, String bodyHtml, int contentWidthPx, String bgHex) {
        // The "_navgrid_" segment keeps grid keys apart from page keys with the same name.
        String gridKey = modId + "_navgrid_" + cacheKey;
        String fullKey = gridKey + "_" + contentWidthPx;
        releaseOtherWidth(gridKey, fullKey);
        if (Boolean.TRUE.equals(FAILED.get(fullKey))) {
            return null;
        }
        return CACHE.computeIfAbsent(fullKey, key -> {
            try {
                String css = "html,body{margin:0;padding:0;background-color:" + bgHex + ";}";
                return renderHtml(key, css, bodyHtml, contentWidthPx);
            } catch (Exception e) {
                FAILED.put(key, true);
                LoggerFactory.getLogger("cok_library").error(
                        "Failed to render wiki nav grid '{}' for mod '{}'", key, modId, e);
                return null;
            }
        });
    }

    private static void releaseOtherWidth(String widthlessKey, String cacheKey) {
        String previous = LATEST_KEY.put(widthlessKey, cacheKey);
        RenderedPage old = previous == null || previous.equals(cacheKey) ? null : CACHE.remove(previous);
        if (old != null)
            Minecraft.getInstance().getTextureManager().release(old.texture());
    }

    // ── HTML-to-texture pipeline ────────────────────────────────────────

    private static RenderedPage renderHtml(String cacheKey, String css, String bodyHtml, int contentWidthPx)
            throws Exception {
        String html = "<html><head><style>" + css + "</style></head><body>" + bodyHtml + "</body></html>";
        // E.g. a 300-pixel-wide page renders 1200 wide, then is drawn at 300 with linear
        // filtering.
        int renderWidth = contentWidthPx * SUPERSAMPLE;
        BufferedImage img = Java2DRenderer.htmlAsImage(html, renderWidth);

        // The cache key becomes part of the texture path, so it must hold only valid identifier
        // path characters. An invalid one throws before the native image is made, and the caller
        // then marks the key failed.
        Identifier textureId = Identifier.fromNamespaceAndPath("cok_library", "dynamic/wiki_" + cacheKey);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        // A PNG round trip converts the AWT image into a NativeImage.
        NativeImage nativeImg = NativeImage.read(png.toByteArray());
        Minecraft.getInstance().getTextureManager()
                .register(textureId, new SmoothDynamicTexture(() -> textureId.toString(), nativeImg));

        // Width and height are the supersampled pixel size, not logical pixels. Callers use only
        // their ratio.
        return new RenderedPage(textureId, img.getWidth(), img.getHeight());
    }

    private static String cssFor(ModTheme modTheme) throws IOException {
        // The template is read once. If the read throws, it stays null and is retried on the next
        // page.
        if (cachedCssTemplate == null) {
            cachedCssTemplate = readResource("cok_library", "wiki/style.css");
        }
        WikiTheme theme = WikiTheme.of(modTheme);
        // String.replace is literal, so the placeholders need no regex escaping.
        return cachedCssTemplate
                .replace("{{SEC1}}", theme.secondary1())
                .replace("{{SEC2}}", theme.secondary2())
                .replace("{{SEC3}}", theme.secondary3())
                .replace("{{BG}}", theme.bg())
                .replace("{{BORDER}}", theme.border())
                .replace("{{TABLE_HEADER_BG}}", theme.tableHeaderBg())
                .replace("{{TEXT}}", theme.text())
                .replace("{{DATA_TH_BG}}", theme.dataTableHeaderBg())
                .replace("{{DATA_TH_TEXT}}", theme.dataTableHeaderText());
    }

    private static String readResource(String modId, String path) throws IOException {
        Identifier id = Identifier.fromNamespaceAndPath(modId, path);
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(id);
        if (resource.isEmpty())
            throw new IOException("Missing wiki resource: " + id);
        try (InputStream in = resource.get().open()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ── Texture with linear filtering ───────────────────────────────────

    private static final class SmoothDynamicTexture extends DynamicTexture {
        SmoothDynamicTexture(Supplier<String> label, NativeImage image) {
            super(label, image);
            // The linear, clamped sampler smooths the downscaled supersampled text instead of
            // picking nearest pixels.
            this.sampler = RenderSystem.getSamplerCache().getClampToEdge(FilterMode.LINEAR);
        }
    }
}
