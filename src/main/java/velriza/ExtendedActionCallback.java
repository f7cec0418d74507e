package velriza;

/**
 * Declares no members of its own; everything comes from BaseCallback.
 */
public interface ExtendedActionCallback extends BaseCallback {

}
