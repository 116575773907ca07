/*
 * Holds the mod's identifier, display name and shared logger, and builds resource locations in the
 * mod's namespace.
 */
package com.braledor.cobblemonstonestatues;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Constants {
    public static final String MOD_ID = "cobblemonstonestatues";
    public static final String MOD_NAME = "Cobblemon Stone Statues";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {
    }

    /**
     * Prefixes the path with the mod id namespace, e.g. id("statue") yields
     * cobblemonstonestatues:statue.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
