/*
 * Mod entry point that NeoForge constructs with the mod event bus. It registers content and
 * networking on that bus and adds client-only listeners only when running on a client
 * distribution. The shared common initialisation runs last, after every hook has been attached to
 * the bus.
 */
package com.braledor.cobblemonstonestatues;

import com.braledor.cobblemonstonestatues.client.CobblemonStoneStatuesNeoForgeClient;
import com.braledor.cobblemonstonestatues.network.NeoForgeNetworkingService;
import com.braledor.cobblemonstonestatues.registry.NeoForgeRegistryService;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(Constants.MOD_ID)
public final class CobblemonStoneStatuesNeoForge {
    public CobblemonStoneStatuesNeoForge(IEventBus modBus) {
        NeoForgeRegistryService.register(modBus);
        NeoForgeNetworkingService.register(modBus);
        if (FMLEnvironment.dist.isClient()) {
            CobblemonStoneStatuesNeoForgeClient.register(modBus);
        }
        CobblemonStoneStatuesCommon.init();
    }
}
