package app.zalleza.Shape;

/**
 * Editor state slot (MainActivity.shapeSelection); it carries no members yet.
 */
public class ShapeSelection {
}
