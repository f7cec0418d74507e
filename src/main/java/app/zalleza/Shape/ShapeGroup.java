package app.zalleza.Shape;

/**
 * Editor state slot (MainActivity.shapeGroup); it carries no members yet.
 */
public class ShapeGroup {
}
