package app.zalleza.File;

/**
 * Editor state slot (MainActivity.imageFile); it carries no members yet.
 */
public class ImageFile {
}
