/*
 * Each frame's matrix is built with a Camera in four steps: interpolate the angle, push the view
 * along z, rotate it about y, then shift the pivot to the given centre. The depth is 0 to 310 for
 * the outgoing half and 310 to 0 for the incoming half.
 */
package com.zensavan.wifi.view.common.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * as a page flip. The outgoing half (reverse true) moves the view away in depth as it turns; the
 * incoming half (reverse false) brings it back.
 */
public class FlipAnimation extends Animation {
    private static final float DEPTH = 310.0f;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final boolean reverse;
    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera is created here, so applyTransformation relies on initialize having run
        // first, as the Animation framework does before drawing.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 0 to 90 degrees at time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep each frame's translation and rotation from adding up on the shared
        // camera.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, DEPTH * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, DEPTH * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre- and post-translation make (centerX, centerY) the fixed point of the turn
        // instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
