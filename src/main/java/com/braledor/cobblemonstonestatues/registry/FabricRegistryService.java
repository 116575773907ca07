package com.braledor.cobblemonstonestatues.registry;

import com.braledor.cobblemonstonestatues.Constants;

import java.util.Arrays;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class FabricRegistryService {
    private static boolean registered;

    private FabricRegistryService() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        ModBlocks.registerAll(FabricRegistryService::registerBlock);
        ModItems.registerAll(FabricRegistryService::registerItem);
        ModCreativeTabs.registerAll(FabricRegistryService::registerCreativeTab);
        ModBlockEntities.registerAll(FabricRegistryService::registerBlockEntity);
    }

    private static <T extends class_1792> Supplier<T> registerItem(String id, Supplier<T> item) {
        T registered = class_2378.method_10230(class_7923.field_41178, id(id), item.get());
        return () -> registered;
    }

    private static <T extends class_2248> Supplier<T> registerBlock(String id, Supplier<T> block) {
        T registered = class_2378.method_10230(class_7923.field_41175, id(id), block.get());
        return () -> registered;
    }

    private static <T extends class_1761> Supplier<T> registerCreativeTab(String id, Supplier<T> tab) {
        T registered = class_2378.method_10230(class_7923.field_44687, id(id), tab.get());
        return () -> registered;
    }

    private static <T extends class_2586> Supplier<class_2591<T>> registerBlockEntity(
            String id,
            ModBlockEntities.Factory<T> factory,
            Supplier<? extends class_2248>... validBlocks
    ) {
        class_2248[] blocks = Arrays.stream(validBlocks)
                .map(Supplier::get)
                .toArray(class_2248[]::new);
        class_2591<T> type = class_2378.method_10230(
                class_7923.field_41181,
                id(id),
                FabricBlockEntityTypeBuilder.create(factory::create, blocks).build()
        );
        return () -> type;
    }

    private static class_2960 id(String path) {
        return Constants.id(path);
    }
}
