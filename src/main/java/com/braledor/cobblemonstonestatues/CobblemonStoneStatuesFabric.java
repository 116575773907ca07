/*
 * Fabric's common entry point registers blocks, items, creative tabs and block entities, then the
 * place-statue packet, and only then runs the shared initialisation.
 */
package com.braledor.cobblemonstonestatues;

import com.braledor.cobblemonstonestatues.network.FabricNetworkingService;
import com.braledor.cobblemonstonestatues.registry.FabricRegistryService;

import net.fabricmc.api.ModInitializer;

public final class CobblemonStoneStatuesFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        FabricRegistryService.register();
        FabricNetworkingService.register();
        CobblemonStoneStatuesCommon.init();
    }
}
