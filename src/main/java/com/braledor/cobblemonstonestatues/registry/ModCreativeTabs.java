/*
 * Keeps the mod's single creative tab behind a supplier that a platform-specific registrar
 * replaces. The registered tab shows the statue chisel and uses it as its icon.
 */
package com.braledor.cobblemonstonestatues.registry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTabs {

    /**
     * Fallback builds a new untitled tab each time it is read, until registerAll replaces it.
     */
    private static Supplier<CreativeModeTab> main = () -> CreativeModeTab.builder(
        CreativeModeTab.Row.TOP,
        0
    ).build();

    private ModCreativeTabs() {}

    /**
     * Title, icon and contents read ModItems only when the tab is built or displayed, so the
     * chisel comes from the registered supplier if ModItems was registered first, and from the air
     * fallback otherwise.
     */
    public static void registerAll(Registrar registrar) {
        main = cast(registrar.register("main", () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
            .title(Component.translatable("itemGroup.cobblemonstonestatues.main"))
            .icon(() -> new ItemStack(ModItems.statueChisel()))
            .displayItems((parameters, output) -> {
                output.accept(ModItems.statueChisel());
            })
            .build()));
    }

    public static CreativeModeTab main() { return main.get(); }

    @SuppressWarnings("unchecked")
    private static <T> Supplier<T> cast(Supplier<?> supplier) {
        return (Supplier<T>) supplier;
    }

    public interface Registrar {
        <T extends CreativeModeTab> Supplier<T> register(String path, Supplier<T> tab);
    }
}
