/*
 * Holds a named group of encoded shapes; count is the array length, or stays 0 when shapes is
 * null.
 */
package app.zalleza.Shape;

public class ShapeCategory
    {
    public String name;
    public EncodedPath[] shapes;
    public int count = 0;
    
    public ShapeCategory(String name, EncodedPath[] shapes)
        {
        this.name = name;
        this.shapes = shapes;
        if (shapes != null) this.count = shapes.length;    
        }
    }
