/*
 * Keeps the two statue block entity types behind suppliers that a platform-specific registrar
 * fills in. Until registerAll runs, both accessors return null; afterwards they return whatever
 * the registrar's supplier yields. Each type is tied to its block through a ModBlocks accessor.
 */
package com.braledor.cobblemonstonestatues.registry;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.blockentity.StatueProxyBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class ModBlockEntities {

    /**
     * Placeholder suppliers return null, so asking for a type before registerAll gives null.
     */
    private static Supplier<BlockEntityType<PokemonStatueBlockEntity>> pokemonStatue = () -> null;
    private static Supplier<BlockEntityType<StatueProxyBlockEntity>> statueProxy = () -> null;

    private ModBlockEntities() {}

    /**
     * The valid blocks are passed as method references, so ModBlocks is read only when the
     * registrar calls them, not during this method.
     */
    public static void registerAll(Registrar registrar) {
        pokemonStatue = cast(registrar.register(
            "pokemon_statue",
            PokemonStatueBlockEntity::new,
            ModBlocks::pokemonStatue
        ));
        statueProxy = cast(registrar.register(
            "statue_proxy",
            StatueProxyBlockEntity::new,
            ModBlocks::statueProxy
        ));
    }

    public static BlockEntityType<PokemonStatueBlockEntity> pokemonStatue() { return pokemonStatue.get(); }
    public static BlockEntityType<StatueProxyBlockEntity> statueProxy() { return statueProxy.get(); }

    /**
     * Unchecked retyping of the registrar's supplier; no check happens at runtime.
     */
    @SuppressWarnings("unchecked")
    private static <T> Supplier<T> cast(Supplier<?> supplier) {
        return (Supplier<T>) supplier;
    }

    /**
     * Matches the block entity constructor shape (position and state), so a constructor reference
     * can be passed as a factory.
     */
    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public interface Registrar {
        <T extends BlockEntity> Supplier<BlockEntityType<T>> register(
            String path,
            Factory<T> factory,
            Supplier<? extends Block>... validBlocks
        );
    }
}
