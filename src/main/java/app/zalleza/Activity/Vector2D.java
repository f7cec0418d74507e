/*
 * Mutable two-dimensional vector of doubles with two styles of operation. The ...Self methods,
 * rotateRightInPlace, accumulate, translate and the setters change this object, and the ...Self
 * ones also return it for chaining. plus, minus, scaled, normalized, multiplyComponents, clone and
 * the static helpers instead return a new vector and leave their inputs unchanged.
 */
package app.zalleza.Activity;

import java.io.Serializable;
import java.util.List;

public class Vector2D implements Serializable {
	
	private static final long serialVersionUID = -1844534518528011982L;
	
	public Vector2D(){
		this(0.0,0.0);
	}
	
	/**
	 * Both components take the same value, so Vector2D(2) is (2, 2).
	 */
	public Vector2D(double xNs) {
		this(xNs, xNs);
	}

	public Vector2D(double xNs, double yNs) {
		this.x = xNs;
		this.y = yNs;
	}
	
	public Vector2D(Vector2D other){
		this.x = other.x;
		this.y = other.y;
	}

	public static Vector2D scale(Vector2D vNs, double d) {
		return new Vector2D(vNs).scaleSelf(d);
	}

	/* perpendicularLeft = rotate the vector by 90 degrees counter-clockwise:
	 * (x, y) -> (-y, x).
	 */
	public static Vector2D perpendicularLeft(Vector2D vNs) {
		return new Vector2D(-vNs.y, vNs.x);
	}

	/* perpendicularRight = rotate the vector by 90 degrees clockwise:
	 * (x, y) -> (y, -x).
	 */
	public static Vector2D perpendicularRight(Vector2D vNs) {
		return new Vector2D(vNs.y, -vNs.x);
	}

	/**
	 * Adds each element in place into a fresh zero vector, so an empty list gives (0, 0) and the
	 * listed vectors are untouched.
	 */
	public static Vector2D sum(List<Vector2D> listNs) {
		Vector2D ret = new Vector2D(0.0,0.0);
		
		for (Vector2D x : listNs) {
			ret.addSelf(x);
		}
		return ret;
	}

	public static Vector2D add(Vector2D xNs, Vector2D yNs) {
		return new Vector2D(xNs).addSelf(yNs);
	}

	public static double cross(Vector2D xNs, Vector2D yNs) {
		return xNs.cross(yNs);
	}

	public static Vector2D subtract(Vector2D xNs,Vector2D yNs){
		return new Vector2D(xNs).subtractSelf(yNs);
	}

	public static double dot(Vector2D xNs, Vector2D yNs) {
		return xNs.dot(yNs);
	}

	/**
	 * Sums the vectors and then scales by 1/count: (2, 0) and (4, 6) sum to (6, 6) and average to
	 * (3, 3). An empty list returns zero rather than dividing by zero.
	 */
	public static Vector2D average(List<Vector2D> listNs) {		
		int count = listNs.size();
		
        if (count != 0) {
            return sum(listNs).scaleSelf(1.0 / count);
        }
        return new Vector2D(0.0, 0.0);        
	}

	protected double x;
	protected double y;
	
	public void accumulate(Vector2D vNs){
		this.x += vNs.x;
		this.y += vNs.y;
	}
	
	public Vector2D scaled(double d) {
		return new Vector2D(this.x * d, this.y * d);
	}

	/**
	 * Divides each component by the length, so a zero vector gives NaN components from 0/0.
	 */
	public Vector2D normalized() {
		double len = Math.sqrt(dotCommuted(this));
		
		return new Vector2D(this.x / len, this.y / len);
    }

	public Vector2D negateSelf() {
		this.x = -this.x;
		this.y = -this.y;
		return this;
	}

	// rotates 90 degrees to the right.
	// rotateRightInPlace (1,0) -> (0,-1)
	public void rotateRightInPlace() {
		this.setCoordinates(this.y, -this.x);
	}

	public Vector2D scaleSelf(double d) {
		this.x *= d;
		this.y *= d;
		return this;
	}
	
	public void set(double newX,double newY){
		this.x = newX;
		this.y = newY;
	}

	public void setFloat(float newX, float newY) {
		this.x = ((double)newX);
		this.y = ((double)newY);
	}

	public void copyFrom(Vector2D vNs){
		this.set(vNs.getX(), vNs.getY());
	}

	public void setCoordinates(double newX, double newY) {
		this.x = newX;
		this.y = newY;
	}

	public void setX(double xNs) {
		this.x = xNs;
	}

	public void setY(double yNs) {
		this.y = yNs;
	}

	public Vector2D subtractSelf(Vector2D vNs) {
		this.x -= vNs.getX();
		this.y -= vNs.getY();
		return this;
	}

	public Vector2D minus(Vector2D oNs) {
		return new Vector2D(this.x - oNs.x, this.y - oNs.y);
	}

	public Vector2D plus(Vector2D vNs) {
		return new Vector2D(this.x + vNs.x, this.y + vNs.y);
	}

	public Vector2D addSelf(Vector2D vNs) {
		this.x += vNs.x;
		this.y += vNs.y;
		return this;
	}

	/**
	 * Gives the difference of the two polar angles in radians without wrapping, so it lies
	 * strictly between -2π and 2π; this (0, 1) against (1, 0) gives π/2.
	 */
	public double angleBetween(Vector2D oNs) {
		return Math.atan2(this.y, this.x) - Math.atan2(oNs.y, oNs.x);
	}

	@Override
	public Object clone() {
		return new Vector2D(this.x,this.y);
	}

	/**
	 * Z part of the 3D cross product, positive when oNs turns counter-clockwise from this; for
	 * example, (1, 0) with (0, 1) gives 1.
	 */
	public double cross(Vector2D oNs) {
		return this.x * oNs.y - this.y * oNs.x;
	}

	@Override
	public boolean equals(Object oNs) {
		if ((oNs instanceof Vector2D) == false) {
			return false;
		}
		Vector2D other = (Vector2D)oNs;
		return (other.x == this.x) && (other.y == this.y);
	}

	public double distance(Vector2D oNs) {
		return Math.sqrt(distanceSquared(oNs));
	}
	
	/**
	 * Skips the square root, which is enough when distances are only compared.
	 */
	public double distanceSquared(Vector2D oNs){
		double dx = (oNs.getX() - getX());
		double dy = (oNs.getY() - getY());
		return (dx * dx + dy * dy);
	}

	@Override
	public int hashCode() {
		// Truncates the component sum, so (1.7, 2.6) gives 4; equal vectors share a hash, and
		// swapped ones such as (1, 2) and (2, 1) collide.
		return (int)(this.x + this.y);
	}

	public double dot(Vector2D vNs) {
		return this.x * vNs.x + this.y * vNs.y;
	}

	public double dotCommuted(Vector2D vNs) {
		return vNs.x * this.x + vNs.y * this.y;
	}

	// Returns true iff this vector lies strictly within delta of vNs on both axes.
	public boolean isNear(Vector2D vNs, double delta) {
		// Bounds are strict: with delta 1 around (0, 0), (0.5, -0.9) is near but (1, 0) is not.
		return ((vNs.getX() - delta) < this.x) && ((vNs.getX() + delta) > this.x)
				&& ((vNs.getY() - delta) < this.y)
				&& ((vNs.getY() + delta) > this.y);
	}

	public double[] toArray() {
		// A new array is built on each call, so changing it leaves the vector unchanged.
		double temp[] = {this.x, this.y};
		return temp;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}
	
	public float lengthAsFloat(){
		 return (float) Math.sqrt(this.x * this.x + this.y * this.y);
	}

	public double lengthSquared() {
		return this.x * this.x + this.y * this.y;
	}

	public double length() {
		return Math.sqrt(this.dotCommuted(this));
	}

	@Override
	public String toString() {
        StringBuffer stringbuffer = new StringBuffer("[Vector2D ");
        stringbuffer.append("x:")
        .append(x)
        .append(" y:")
        .append(y)
        .append("]");
        return stringbuffer.toString();
	}
	
    /**
     * Returns the X as an integer, no checking for out of bounds is performed.
     * Essentially a cast.
     * 
     * @return X as an int
     */
    public int getIntX() {

        return (int) x;
    }

    /**
     * Returns the Y as an integer, no checking for out of bounds is performed.
     * Essentially a cast.
     * 
     * @return Y as an int
     */
    public int getIntY() {

        return (int) y;
    }
	
	
	/**
	 * Multiplies axis by axis: (2, 3) with (4, 5) gives (8, 15).
	 */
	public Vector2D multiplyComponents(Vector2D vNs){
		return new Vector2D(this.x* vNs.x ,this.y * vNs.y);
	}

	public void translate(double xNs, double yNs) {
		this.x += xNs;
		this.y += yNs;
	}	
}
