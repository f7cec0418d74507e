package app.zalleza.Activity;

/**
 * Editor state slot (MainActivity.progressHelper, made in its constructor); it carries no members yet.
 */
public class ProgressHelper {
}
