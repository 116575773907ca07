// Stand-in for Cobblemon's PoseType: what a model pose is for.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND,
    WALK,
    SLEEP,
    FLOAT,
    HOVER,
    SWIM,
    PORTRAIT,
    PROFILE,
    NONE
}
