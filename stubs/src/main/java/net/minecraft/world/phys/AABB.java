// Stand-in for Minecraft's AABB: an axis-aligned box and its distance to a point.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * The record keeps corners as given, whereas Minecraft's constructor sorts each min and max pair.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public double distanceToSqr(Vec3 point) {
        double dx = Math.max(Math.max(minX - point.x, point.x - maxX), 0.0D);
        double dy = Math.max(Math.max(minY - point.y, point.y - maxY), 0.0D);
        double dz = Math.max(Math.max(minZ - point.z, point.z - maxZ), 0.0D);
        return dx * dx + dy * dy + dz * dz;
    }
}
