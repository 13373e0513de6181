// Stand-in for the game's AbstractTexture: only its sampler.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuSampler;

public abstract class AbstractTexture {
    protected GpuSampler sampler;
}
