// Stand-in for Cobblemon's PosableState: the aspects, model and current pose of something posed.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.Map;
import java.util.Set;

public abstract class PosableState {
    private Set<String> currentAspects = Set.of();
    private PosableModel currentModel;
    private String currentPose;

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }

    public void setCurrentAspects(Set<String> currentAspects) {
        this.currentAspects = currentAspects;
    }

    public void setCurrentModel(PosableModel currentModel) {
        this.currentModel = currentModel;
    }

    public String getCurrentPose() {
        return currentPose;
    }

    public void setPose(String pose) {
        this.currentPose = pose;
    }

    public void setPoseToFirstSuitable(PoseType poseType) {
        if (currentModel == null) {
            return;
        }
        for (Map.Entry<String, PosableModel.Pose> pose : currentModel.getPoses().entrySet()) {
            if (pose.getValue().poseTypes().contains(poseType)) {
                currentPose = pose.getKey();
                return;
            }
        }
    }
}
