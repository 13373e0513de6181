// Stand-in for the loader's payload context: the receiving side's player, and work run at once on
// this single-threaded stand-in.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    void enqueueWork(Runnable work);
}
