/*
 * Client entry point, called from the mod constructor only on a client distribution; it passes the
 * mod event bus on to the client event registration.
 */
package com.braledor.cobblemonstonestatues.client;

import net.neoforged.bus.api.IEventBus;

public final class CobblemonStoneStatuesNeoForgeClient {
    private CobblemonStoneStatuesNeoForgeClient() {
    }

    public static void register(IEventBus modBus) {
        NeoForgeClientEvents.register(modBus);
    }
}
