package org.ixlafen.library.mixin;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.neoforged.fml.ModList;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts the recipe book panel's horizontal offset in
 * {@link RecipeBookComponent#initVisuals}: after vanilla assigns {@code xOffset}, an extra
 * distance is added, and {@code isOffsetNextToMainGUI} reports whether the width is not too narrow.
 *
 * <p>When {@code cok_artifacts} is loaded, this mixin does nothing.</p>
 */
@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentXOffsetMixin {

    /** Extra x-slide distance added to the vanilla offset. */
    private static final int COK_EXTRA_X_OFFSET = 14;

    /**
     * A boxed Boolean so that null means "not yet checked". The mod list is queried once, and
     * every later call reuses the result.
     */
    private static Boolean artifactsLoadedCache;

    private static boolean artifactsLoaded() {
        if (artifactsLoadedCache == null) {
            artifactsLoadedCache = ModList.get().isLoaded("cok_artifacts");
        }
        return artifactsLoadedCache;
    }

    @Shadow private int xOffset;
    @Shadow private boolean widthTooNarrow;

    /**
     * Runs just after vanilla stores xOffset, so the extra 14 is added to the freshly assigned
     * value rather than being overwritten by it. Each initVisuals call repeats the shift on top of
     * the new vanilla value, so the shift does not accumulate.
     */
    @Inject(method = "initVisuals", at = @At(value = "FIELD", target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeBookComponent;xOffset:I", opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER))
    private void cokLib$shiftXOffset(CallbackInfo ci) {
        if (artifactsLoaded()) return; // skipped when cok_artifacts is loaded
        this.xOffset += COK_EXTRA_X_OFFSET;
    }

    /**
     * Cancels at HEAD, so vanilla's own logic for this check never runs while the mixin applies.
     * The shifted offset counts as next to the main GUI whenever the width is not too narrow.
     */
    @Inject(method = "isOffsetNextToMainGUI", at = @At("HEAD"), cancellable = true)
    private void cokLib$fixOffsetCheck(CallbackInfoReturnable<Boolean> cir) {
        if (artifactsLoaded()) return; // skipped when cok_artifacts is loaded
        cir.setReturnValue(!this.widthTooNarrow);
    }
}
