// Stand-in for Minecraft's MultiBufferSource: nothing is drawn on a screen; the buffer source
// records the transformed points given to each render type, for the host to print.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vector3f>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            List<Vector3f> points = drawn.computeIfAbsent(renderType, type -> new ArrayList<>());
            return (pose, x, y, z) -> points.add(pose.transformPosition(x, y, z, new Vector3f()));
        }
    }
}
