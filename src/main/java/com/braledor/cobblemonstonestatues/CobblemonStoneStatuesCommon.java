/*
 * Logs one info line with the mod's name when init is called.
 */
package com.braledor.cobblemonstonestatues;

public final class CobblemonStoneStatuesCommon {
    private CobblemonStoneStatuesCommon() {
    }

    public static void init() {
        Constants.LOG.info("{} started", Constants.MOD_NAME);
    }
}
