// Stand-in for the game's ClientLevel: only its fuel values.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.FuelValues;

public class ClientLevel extends Level {
    private final FuelValues fuelValues = new FuelValues();

    public FuelValues fuelValues() {
        return fuelValues;
    }
}
