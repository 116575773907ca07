/*
 * Registers the mod's blocks, items, creative tabs and block entity types in Minecraft's built-in
 * registries on Fabric. The shared registration classes each receive one of the private register
 * methods as a callback. Each callback builds its object once, registers it under an id from the
 * shared helper, and returns a supplier that always yields that same registered instance. A static
 * flag makes any later register call return without registering again.
 */
package com.braledor.cobblemonstonestatues.registry;

import com.braledor.cobblemonstonestatues.Constants;

import java.util.Arrays;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;

public final class FabricRegistryService {
    private static boolean registered;

    private FabricRegistryService() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        // Blocks are registered before block entities because registering a block entity type
        // calls get on its valid-block suppliers at once, so those blocks must already exist.
        registered = true;
        ModBlocks.registerAll(FabricRegistryService::registerBlock);
        ModItems.registerAll(FabricRegistryService::registerItem);
        ModCreativeTabs.registerAll(FabricRegistryService::registerCreativeTab);
        ModBlockEntities.registerAll(FabricRegistryService::registerBlockEntity);
    }

    /**
     * Calls the item factory exactly once and returns a supplier that captures the registered
     * instance, so later get calls never build a second item.
     */
    private static <T extends Item> Supplier<T> registerItem(String id, Supplier<T> item) {
        T registered = Registry.register(BuiltInRegistries.ITEM, id(id), item.get());
        return () -> registered;
    }

    /**
     * Same pattern as items: one construction, one registration, and a supplier fixed to that
     * instance.
     */
    private static <T extends Block> Supplier<T> registerBlock(String id, Supplier<T> block) {
        T registered = Registry.register(BuiltInRegistries.BLOCK, id(id), block.get());
        return () -> registered;
    }

    private static <T extends CreativeModeTab> Supplier<T> registerCreativeTab(String id, Supplier<T> tab) {
        T registered = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id(id), tab.get());
        return () -> registered;
    }

    /**
     * The supplier returned here yields the block entity type; the factory is what creates each
     * block entity.
     */
    private static <T extends BlockEntity> Supplier<BlockEntityType<T>> registerBlockEntity(
            String id,
            ModBlockEntities.Factory<T> factory,
            Supplier<? extends Block>... validBlocks
    ) {
        // Resolves every valid-block supplier now, into the plain array that Fabric's builder
        // takes.
        Block[] blocks = Arrays.stream(validBlocks)
                .map(Supplier::get)
                .toArray(Block[]::new);
        BlockEntityType<T> type = Registry.register(
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                id(id),
                FabricBlockEntityTypeBuilder.create(factory::create, blocks).build()
        );
        return () -> type;
    }

    private static ResourceLocation id(String path) {
        return Constants.id(path);
    }
}
