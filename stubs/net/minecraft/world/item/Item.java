// Stand-in for Minecraft's Item: an item kind; its id is its key in the item registry.
package net.minecraft.world.item;

public class Item {
}
