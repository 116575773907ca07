/*
 * Keeps the statue block and its proxy block behind suppliers that a platform-specific registrar
 * replaces. Before registration both accessors return air. Both blocks are built from the same
 * stone-like properties, which do not occlude, never block view and never suffocate.
 */
package com.braledor.cobblemonstonestatues.registry;

import com.braledor.cobblemonstonestatues.block.PokemonStatueBlock;
import com.braledor.cobblemonstonestatues.block.StatueProxyBlock;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class ModBlocks {

    /**
     * Air fallback means a state check against these blocks before registration compares with air
     * instead of hitting null.
     */
    private static Supplier<Block> pokemonStatue = () -> Blocks.AIR;
    private static Supplier<Block> statueProxy = () -> Blocks.AIR;

    private ModBlocks() {}

    /**
     * Block constructors run inside the suppliers, so the registrar decides when the blocks are
     * actually created.
     */
    public static void registerAll(Registrar registrar) {
        pokemonStatue = cast(registrar.register(
            "pokemon_statue",
            () -> new PokemonStatueBlock(baseProperties())
        ));
        statueProxy = cast(registrar.register(
            "statue_proxy",
            () -> new StatueProxyBlock(baseProperties())
        ));
    }

    public static Block pokemonStatue() { return pokemonStatue.get(); }
    public static Block statueProxy() { return statueProxy.get(); }

    /**
     * Builds a new Properties object on every call, so the two blocks never share one. Hardness is
     * 1.5 and blast resistance 6.0.
     */
    private static BlockBehaviour.Properties baseProperties() {
        return BlockBehaviour.Properties.of()
            .mapColor(MapColor.STONE)
            .strength(1.5F, 6.0F)
            .noOcclusion()
            .isViewBlocking((state, level, pos) -> false)
            .isSuffocating((state, level, pos) -> false);
    }

    @SuppressWarnings("unchecked")
    private static <T> Supplier<T> cast(Supplier<?> supplier) {
        return (Supplier<T>) supplier;
    }

    public interface Registrar {
        <T extends Block> Supplier<T> register(String path, Supplier<T> block);
    }
}
