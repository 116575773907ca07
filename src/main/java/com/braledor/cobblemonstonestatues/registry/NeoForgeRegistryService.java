/*
 * Connects the loader-neutral Mod* holders to NeoForge deferred registers, all under the
 * cobblemonstonestatues namespace. On the first call, register has each holder queue its entries
 * through the matching private method: blocks, then items, tabs and block entities. Each deferred
 * register is then attached to the mod event bus. The suppliers the deferred registers return are
 * stored in the holders, and the holders' accessors read them later.
 */
package com.braledor.cobblemonstonestatues.registry;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class NeoForgeRegistryService {

    private static final DeferredRegister.Blocks BLOCKS =
        DeferredRegister.createBlocks("cobblemonstonestatues");
    private static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("cobblemonstonestatues");
    private static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "cobblemonstonestatues");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "cobblemonstonestatues");
    /**
     * Set on the first call, so entries are queued only once even if register is called again.
     */
    private static boolean bootstrapped;

    private NeoForgeRegistryService() {}

    public static void register(IEventBus modBus) {
        if (!bootstrapped) {
            bootstrapped = true;
            ModBlocks.registerAll(NeoForgeRegistryService::registerBlock);
            ModItems.registerAll(NeoForgeRegistryService::registerItem);
            ModCreativeTabs.registerAll(NeoForgeRegistryService::registerCreativeTab);
            ModBlockEntities.registerAll(NeoForgeRegistryService::registerBlockEntity);
        }

        // These attachments run on every call, including calls after the first.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        CREATIVE_MODE_TABS.register(modBus);
        BLOCK_ENTITY_TYPES.register(modBus);
    }

    private static <T extends Item> Supplier<T> registerItem(String path, Supplier<T> item) {
        return ITEMS.register(path, item);
    }

    private static <T extends Block> Supplier<T> registerBlock(String path, Supplier<T> block) {
        return BLOCKS.register(path, block);
    }

    private static <T extends CreativeModeTab> Supplier<T> registerCreativeTab(String path, Supplier<T> tab) {
        return CREATIVE_MODE_TABS.register(path, tab);
    }

    /**
     * The suppression covers the generic varargs parameter of block suppliers.
     */
    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> Supplier<BlockEntityType<T>> registerBlockEntity(
        String path,
        ModBlockEntities.Factory<T> factory,
        Supplier<? extends Block>... validBlocks
    ) {
        // Block suppliers are resolved inside the deferred supplier, so the valid blocks are
        // looked up only when NeoForge creates the type. build(null) passes no data fixer type.
        return BLOCK_ENTITY_TYPES.register(
            path,
            () -> BlockEntityType.Builder.<T>of(
                factory::create,
                Arrays.stream(validBlocks).map(Supplier::get).toArray(Block[]::new)
            ).build(null)
        );
    }
}
