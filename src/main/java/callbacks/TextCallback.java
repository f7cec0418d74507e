/*
 * Callback interface that reports text through two calls, onMessage for messages and onError for
 * error text.
 */
package callbacks;

public interface TextCallback {
    public void onMessage(String text);
    public void onError(String text);
}
