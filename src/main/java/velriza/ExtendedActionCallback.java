package velriza;

import callbacks.ActionCallback;

/**
 * Declares no members of its own; everything comes from ActionCallback.
 */
public interface ExtendedActionCallback extends ActionCallback {

}
