/*
 * Holds the shared position, pivot, scale, rotation, start point, visibility and matrix fields for
 * items that can be moved and transformed.
 */
package app.zalleza.Activity;

import android.graphics.Matrix;

public abstract class TransformableItem {
    public boolean visible = true;
    public float posX, posY;
    public float pivotX, pivotY;
    public float scale;
    public float rotation;
    public float startX, startY;
    public Matrix matrix;
}
