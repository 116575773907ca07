/*
 * Handles using the chisel on the client: it opens the chisel selection screen, and does nothing
 * while a placement selection is active.
 */
package com.braledor.cobblemonstonestatues.client;

import com.braledor.cobblemonstonestatues.client.gui.StatueChiselScreen;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;

import net.minecraft.client.Minecraft;

public final class StatueChiselClientHooks {
    private StatueChiselClientHooks() {
    }

    public static void handleUse() {
        if (StatuePlacementPreviewManager.hasActiveSelection()) {
            return;
        }

        Minecraft.getInstance().setScreen(new StatueChiselScreen());
    }
}
