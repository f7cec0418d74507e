/*
 * Common base for all parameter types: a display name, a unit string, a tag and a hidden flag,
 * which default to empty strings and false.
 */
package app.zalleza.Parameter;

public class BaseParameter {
    public boolean hidden = false;
    /**
     * No setter exists here, so only subclasses or classes in this package can change the tag.
     */
    protected String tag = "";
    protected String name = "";
    protected String unit = "";

    public BaseParameter() {
    }

    public BaseParameter(String name) {
        this.name = name;
    }

    public BaseParameter(String name, String unit) {
        this.name = name;
        this.unit = unit;
    }

    public BaseParameter(String name, String unit, boolean hidden) {
        this.name = name;
        this.unit = unit;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public String getTag() { return tag; }

    public String getUnit() {
        return unit;
    }
}
