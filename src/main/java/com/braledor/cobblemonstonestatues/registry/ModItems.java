/*
 * Keeps the statue chisel item behind a supplier that a platform-specific registrar replaces.
 * Before registration the accessor returns air.
 */
package com.braledor.cobblemonstonestatues.registry;

import com.braledor.cobblemonstonestatues.item.StatueChiselItem;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ModItems {

    private static Supplier<Item> statueChisel = () -> Items.AIR;

    private ModItems() {}

    public static void registerAll(Registrar registrar) {
        // The item is created lazily inside the supplier, and stacksTo(1) keeps each chisel in its
        // own slot.
        statueChisel = cast(registrar.register(
            "statue_chisel",
            () -> new StatueChiselItem(new Item.Properties().stacksTo(1))
        ));
    }

    public static Item statueChisel() { return statueChisel.get(); }

    @SuppressWarnings("unchecked")
    private static <T> Supplier<T> cast(Supplier<?> supplier) {
        return (Supplier<T>) supplier;
    }

    public interface Registrar {
        <T extends Item> Supplier<T> register(String path, Supplier<T> item);
    }
}
