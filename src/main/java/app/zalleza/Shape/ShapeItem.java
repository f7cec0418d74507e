package app.zalleza.Shape;

/**
 * Editor state slot (MainActivity.shapeItem); it carries no members yet.
 */
public class ShapeItem {
}
