/*
 * Places a BitmapLayer on the canvas by combining six matrices from a MatrixSet, with rotation,
 * scale and skew applied about the layer's centre. The layer's size is cached in the inherited
 * fields startY and rotation. draw pushes the combined matrix into the layer before painting, and
 * containsPoint inverts the same matrix for hit testing.
 */
package app.zalleza.Activity;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class TransformItem extends TransformableItem implements Cloneable {
    private BitmapLayer layer;
    private MatrixSet matrices;
    private Boolean selected;

    public TransformItem(BitmapLayer layer) {
        this.layer = layer;
        // startY holds the layer width and rotation its height; they are refreshed only by
        // setLayer, not when the layer's bitmap changes.
        this.startY = layer.getWidth();
        this.rotation = layer.getHeight();
        this.initMatrices();
    }

    @Override
    public TransformItem clone() {
        TransformItem clone;
        try {
            clone = (TransformItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            clone = null;
        }
        // The clone shares the layer but gets its own MatrixSet, so later transforms on one do not
        // move the other.
        clone.matrices = new MatrixSet();

        return clone;
    }

    public boolean containsPoint(float x, float y) {
        Matrix m = new Matrix();
        // A singular matrix, such as a zero scale, has no inverse, so no point hits.
        if (!this.getCombinedMatrix().invert(m)) {
            return false;
        }

        float[] pts = new float[]{x, y};
        m.mapPoints(pts);

        // Bounds in layer space; RectF.contains includes the left and top edges and excludes the
        // right and bottom.
        RectF rect = new RectF(0, 0, startY, rotation);
        return rect.contains(pts[0], pts[1]);
    }

    public void draw(Canvas canvas) {
        if (this.visible == true) {
            // Overwrites the shared layer's matrix on every draw, so a matrix set on the layer
            // directly is lost.
            this.layer.matrix = this.getCombinedMatrix();
            this.layer.draw(canvas);
        }
    }

    public BitmapLayer getLayer() {
        return this.layer;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    public MatrixSet getMatrices() {
        return this.matrices;
    }

    protected void initMatrices() {
        if (this.layer != null) {
            this.matrices = new MatrixSet();
        }
    }

    public Matrix getTranslation() {
        return this.matrices.imageMatrix;
    }

    public Matrix getScale() {
        return this.matrices.touchMatrix;
    }

    public Matrix getRotation() {
        return this.matrices.drawMatrix;
    }

    /**
     * Points pass through the steps in reverse order of the pre-calls: shifted so the centre sits
     * at the origin, then skew, scale, origin, rotation, shifted back, then translation and flip.
     * For a 100 × 50 layer the pivot is (50, 25).
     */
    public Matrix getCombinedMatrix() {
        Matrix combined = new Matrix();

        combined.setTranslate(startY / 2.0f, rotation / 2.0f);
        combined.preConcat(getRotation());
        combined.preConcat(getOrigin());
        combined.preConcat(getScale());
        combined.preConcat(getSkew());
        combined.preTranslate(-startY / 2.0f, -rotation / 2.0f);
        combined.postConcat(getTranslation());
        combined.postConcat(getFlip());

        return combined;
    }

    public Matrix getFlip() {
        return this.matrices.inverseMatrix;
    }

    public Matrix getSkew() {
        return this.matrices.savedMatrix;
    }

    public Matrix getOrigin() {
        return this.matrices.baseMatrix;
    }

    public void applyTranslation(Matrix matrix) {
        this.matrices.imageMatrix.postConcat(matrix);
    }

    public void applyScale(Matrix matrix) {
        this.matrices.touchMatrix.postConcat(matrix);
    }

    public void applyRotation(Matrix matrix) {
        this.matrices.drawMatrix.postConcat(matrix);
    }

    /**
     * The matrix is kept by reference, so later changes to it move the item.
     */
    public void setFlip(Matrix matrix) {
        this.matrices.inverseMatrix = matrix;
    }

    public void setSkew(Matrix matrix) {
        this.matrices.savedMatrix = matrix;
    }

    public void setOrigin(Matrix matrix) {
        this.matrices.baseMatrix = matrix;
    }

    public void setLayer(BitmapLayer layer) {
        this.layer = layer;
        this.startY = layer.getWidth();
        this.rotation = layer.getHeight();
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setMatrices(MatrixSet matrices) {
        this.matrices = matrices;
    }
}
