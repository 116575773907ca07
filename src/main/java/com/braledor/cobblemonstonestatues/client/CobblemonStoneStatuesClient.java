/*
 * Client-side glue that holds the rotate-preview key binding, advances the placement preview on
 * each client tick and clears the client caches. The loader layer binds the key. Until then, the
 * tick only advances the preview and the key message falls back to a fixed label.
 */
package com.braledor.cobblemonstonestatues.client;

import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.client.render.DynamicStoneTextureCache;
import com.braledor.cobblemonstonestatues.compat.CobblemonStoneBridgeImpl;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public final class CobblemonStoneStatuesClient {
    private static KeyMapping rotatePreviewKey;

    private CobblemonStoneStatuesClient() {
    }

    public static void bindRotatePreviewKey(KeyMapping keyMapping) {
        rotatePreviewKey = keyMapping;
    }

    public static Component rotatePreviewKeyMessage() {
        // The literal fallback matches the G default used for the key mapping.
        return rotatePreviewKey == null ? Component.literal("G") : rotatePreviewKey.getTranslatedKeyMessage();
    }

    public static void clientTick() {
        // The preview is advanced before key input is read, even when no key is bound.
        StatuePlacementPreviewManager.clientTick();
        if (rotatePreviewKey == null) {
            return;
        }

        // Drains every queued press, so several presses within one tick each rotate the preview
        // once.
        while (rotatePreviewKey.consumeClick()) {
            StatuePlacementPreviewManager.rotate();
        }
    }

    public static void clearClientCaches() {
        StatuePlacementPreviewManager.clear();
        CobblemonStoneBridgeImpl.INSTANCE.clearCaches();
        DynamicStoneTextureCache.INSTANCE.clear();
    }
}
