// Stand-in for the game's player inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractRecipeBookScreen {
    /**
     * Ignores the player; the real screen shows its inventory.
     */
    public InventoryScreen(Player player) {
        super(Component.translatable("container.crafting"),
                Identifier.withDefaultNamespace("textures/gui/container/inventory.png"), new RecipeBookComponent<>());
    }
}
