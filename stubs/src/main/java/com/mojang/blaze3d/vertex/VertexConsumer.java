// Stand-in for Mojang's VertexConsumer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    void addVertex(Matrix4f pose, float x, float y, float z);
}
