/*
 * Mixin accessor that hands other code the recipe book component held by a recipe book screen.
 */
package org.ixlafen.library.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the {@code recipeBookComponent} field of {@link AbstractRecipeBookScreen}.
 */
@Mixin(AbstractRecipeBookScreen.class)
public interface RecipeBookComponentAccessor {

    /**
     * Mixin generates the body, which returns the screen's current component; the wildcard leaves
     * its menu type unspecified.
     */
    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> cokLib$recipeBookComponent();
}
