/*
 * Draws GUI textures stretched to a target rectangle, using the texture's real pixel size. That
 * size is read once through the resource manager and cached per identifier. blitSingle draws the
 * whole image, while blitSheet draws one of three equal bands stacked vertically. clearCaches
 * empties the size cache so the next draw reads sizes again.
 */
package org.ixlafen.library.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class GuiSheet {
    private record TexSize(int w, int h) {}

    private static final Map<Identifier, TexSize> SIZES = new HashMap<>();

    private GuiSheet() {}

    public static void clearCaches() {
        SIZES.clear();
    }

    private static TexSize size(Identifier tex, int fallbackW, int fallbackH) {
        return SIZES.computeIfAbsent(tex, t -> {
            try (InputStream is = Minecraft.getInstance().getResourceManager().open(t);
                 NativeImage img = NativeImage.read(is)) {
                return new TexSize(img.getWidth(), img.getHeight());
            } catch (Exception e) {
                // If the texture cannot be read, the requested draw size is cached as its size and
                // stays cached until clearCaches.
                return new TexSize(fallbackW, fallbackH);
            }
        });
    }

    // Single-file GUI asset: blit the whole png
    public static void blitSingle(GuiGraphicsExtractor g, Identifier tex, int x, int y, int w, int h) {
        TexSize s = size(tex, w, h);
        g.blit(RenderPipelines.GUI_TEXTURED, tex, x, y, 0.0F, 0.0F, w, h, s.w(), s.h(), s.w(), s.h());
    }

    // 3-state vertical sheet: the texture height is split into three equal states
    public static void blitSheet(GuiGraphicsExtractor g, Identifier sheet, int x, int y, int w, int h, int state) {
        TexSize s = size(sheet, w, h * 3);
        // Example: a 32x96 sheet gives stateH 32, so state 2 samples rows 64 to 96 into the w by h
        // target.
        int stateH = s.h() / 3;
        g.blit(RenderPipelines.GUI_TEXTURED, sheet, x, y, 0.0F, state * stateH, w, h, s.w(), stateH, s.w(), s.h());
    }
}
