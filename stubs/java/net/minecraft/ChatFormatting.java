// Stand-in of the game's text formats: only the one that the mod names.
package net.minecraft;

public enum ChatFormatting { ITALIC }
