package app.zalleza.Activity;

import android.graphics.Matrix;

/**
 * A set of matrices that can be copied as a whole.
 */
public class MatrixSet implements Cloneable {
	public Matrix baseMatrix = new Matrix();

	public Matrix drawMatrix = new Matrix();

	public Matrix inverseMatrix = new Matrix();

	public Matrix imageMatrix = new Matrix();

	public Matrix savedMatrix = new Matrix();

	public Matrix touchMatrix = new Matrix();

	/**
	 * Return a clone of this object with new matrix objects without any
	 * underlying references.
	 */
	@Override
	public MatrixSet clone() {
		MatrixSet clonedSet = null;

		try {
			// This cannot throw, since the class implements Cloneable.
			clonedSet = (MatrixSet) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		// Each matrix is copied so that changing the clone never moves the original, and the
		// reverse.
		clonedSet.baseMatrix = new Matrix(baseMatrix);
		clonedSet.drawMatrix = new Matrix(drawMatrix);
		clonedSet.inverseMatrix = new Matrix(inverseMatrix);
		clonedSet.imageMatrix = new Matrix(imageMatrix);
		clonedSet.savedMatrix = new Matrix(savedMatrix);
		clonedSet.touchMatrix = new Matrix(touchMatrix);

		return clonedSet;
	}
}
