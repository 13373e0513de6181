// Stand-in for the renderer's GpuSampler: no GPU, only the filter it was asked for.
package com.mojang.blaze3d.textures;

public record GpuSampler(FilterMode filter, boolean clampToEdge) {}
