// Stand-in for the renderer's RenderSystem: only the sampler cache.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuSampler;

public final class RenderSystem {
    private static final SamplerCache SAMPLERS = new SamplerCache();

    private RenderSystem() {}

    public static SamplerCache getSamplerCache() {
        return SAMPLERS;
    }

    public static final class SamplerCache {
        /**
         * Fresh sampler per call; the game's cache reuses them.
         */
        public GpuSampler getClampToEdge(FilterMode filter) {
            return new GpuSampler(filter, true);
        }
    }
}
