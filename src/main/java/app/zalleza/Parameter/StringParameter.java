/*
 * Named parameter holding free text, an empty string by default.
 */
package app.zalleza.Parameter;

public class StringParameter extends BaseParameter {
    private String value = "";

    public StringParameter() {
        super();
    }

    public StringParameter(String name) {
        super(name);
    }

    public StringParameter(String name, String value) {
        super(name);
        this.value = value;
    }

    public StringParameter(String name, String value, boolean hidden) {
        // The hidden flag is set after the base constructor, which only takes the name.
        super(name);
        this.value = value;
        this.hidden = hidden;
    }

    public String getValue() {
        return value;
    }

    /**
     * The value is stored as given, null included.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
