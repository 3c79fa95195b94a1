/*
 * Turns a view about the horizontal axis through a given center point, moving the angle linearly
 * from a start value to an end value as the animation runs. initialize creates the Camera that
 * applyTransformation uses, so the framework must initialize the animation before any frame is
 * drawn.
 */
package com.torvatix.android.centrer.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final float fromDegrees;
    private final boolean reverse;
    private Camera camera;
    private final float toDegrees;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 310.0f;
        this.reverse = reverse;
    }

    @Override
    protected final void applyTransformation(float f, Transformation transformation) {
        float degrees = this.fromDegrees;
        // Linear interpolation of the angle: going from 0 to 90 degrees, at f = 0.5 the view is
        // turned 45 degrees.
        degrees += (this.toDegrees - degrees) * f;
        float pivotX = this.centerX;
        float pivotY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save and restore leave the Camera unchanged between frames, so each frame starts again
        // from no rotation.
        camera.save();
        boolean reverse = this.reverse;
        camera.translate(0.0f, 0.0f, 0.0f);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // rotate around the given center point
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public final void initialize(int i, int i2, int i3, int i4) {
        super.initialize(i, i2, i3, i4);
        this.camera = new Camera();
    }
}
