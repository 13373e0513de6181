/*
 * Immutable description of one mod on the info screen: its id, shown name, icon supplier and page.
 */
package org.ixlafen.library.infoscreen;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public record InfoModEntry(
        String modId,
        Component displayName,
        Supplier<ItemStack> icon,
        InfoPage page
) {}
