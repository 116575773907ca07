// Stand-in for Minecraft's Items: the vanilla items this mod names, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item STONE = register("stone");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item GOLD_BLOCK = register("gold_block");
    public static final Item RAW_GOLD = register("raw_gold");

    private Items() {
    }

    private static Item register(String name) {
        // STONE, COBBLESTONE and GOLD_BLOCK are plain Items here, but block items in Minecraft.
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
