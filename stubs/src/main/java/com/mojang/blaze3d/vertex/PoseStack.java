// Stand-in for Minecraft's PoseStack: a stack of poses; a pose here is only a translation.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0.0, 0.0, 0.0));
    }

    public void pushPose() { poses.push(last()); }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) {
        Pose last = poses.pop();
        poses.push(new Pose(last.x() + x, last.y() + y, last.z() + z));
    }

    public Pose last() { return poses.peek(); }

    public record Pose(double x, double y, double z) {}
}
