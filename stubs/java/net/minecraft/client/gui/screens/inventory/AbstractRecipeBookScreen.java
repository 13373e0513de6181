// Stand-in for the game's container screen with a recipe book: the recipe-book button toggles the
// book and moves the container beside it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The game's screen also passes mouse and key input to the recipe book; here only the toggle
 * button reaches it.
 */
public abstract class AbstractRecipeBookScreen extends AbstractContainerScreen {
    private static final Identifier RECIPE_BUTTON =
            Identifier.withDefaultNamespace("textures/gui/sprites/recipe_book/button.png");

    private final RecipeBookComponent<?> recipeBookComponent;

    protected AbstractRecipeBookScreen(Component title, Identifier background, RecipeBookComponent<?> recipeBookComponent) {
        super(title, background);
        this.recipeBookComponent = recipeBookComponent;
    }

    @Override
    protected void init() {
        super.init();
        recipeBookComponent.init(width, height);
        leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
        addRenderableWidget(new ImageButton(leftPos + 104, height / 2 - 22, 20, 18, RECIPE_BUTTON, button -> {
            recipeBookComponent.toggleVisibility();
            leftPos = recipeBookComponent.updateScreenPosition(width, imageWidth);
            button.setX(leftPos + 104);
        }));
    }

    @Override
    public void render(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        recipeBookComponent.render(g);
        super.render(g, mouseX, mouseY);
    }
}
