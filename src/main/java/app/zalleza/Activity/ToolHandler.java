package app.zalleza.Activity;

/**
 * Editor state slot (MainActivity.toolHandler); it carries no members yet.
 */
public class ToolHandler {
}
