// Stand-in of the game's kinds of container click: only the plain pickup click.
package net.minecraft.world.inventory;

public enum ContainerInput { PICKUP }
