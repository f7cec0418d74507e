/*
 * Declares an empty final class with no members.
 */
package app.zalleza.Activity;

public final class Constants {
}
