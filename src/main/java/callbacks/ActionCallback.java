/*
 * Callback interface with two notifications: onSelect carrying a text value and onCancel without
 * arguments.
 */
package callbacks;

public interface ActionCallback {
	public void onSelect(String text);
	public void onCancel();
}
