/*
 * Boolean parameter named Transparent, whose starting state the caller must supply.
 */
package app.zalleza.Parameter;

public class TransparentParameter extends BooleanParameter {
    public TransparentParameter(boolean enabled) {
        super("Transparent", enabled);
    }
}
