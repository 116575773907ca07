// Stand-in for Cobblemon's FormData: a form's name, aspects, hitbox, base scale, texture and poses.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public record FormData(
    String getName,
    List<String> getAspects,
    EntityDimensions getHitbox,
    float getBaseScale,
    ResourceLocation texture,
    Map<String, PosableModel.Pose> poses
) {
}
