/*
 * Defines how the rest of the mod queries the loader it runs on: platform name, whether a mod is
 * loaded, and development versus production.
 */
package com.braledor.cobblemonstonestatues.platform.services;

public interface IPlatformHelper {

    String getPlatformName();

    boolean isModLoaded(String modId);

    boolean isDevelopmentEnvironment();

    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
