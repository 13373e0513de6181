// Stand-in for the game's Level: the common base of the client and server worlds.
package net.minecraft.world.level;

public abstract class Level {}
