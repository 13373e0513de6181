/*
 * Mixin accessor that lets other code set the protected left x position of any container screen.
 */
package org.ixlafen.library.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Setter for {@link AbstractContainerScreen#leftPos}.
 */
@Mixin(AbstractContainerScreen.class)
public interface ContainerScreenLeftPosAccessor {

    /**
     * Mixin generates the body, which writes the argument straight into leftPos.
     */
    @Accessor("leftPos")
    void cokLib$setLeftPos(int leftPos);
}
