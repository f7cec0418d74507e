/*
 * Selection among labelled entries, held as an index that is always clamped to minIndex through
 * maxIndex. Labels come either from a given array or are generated from a prefix and a count.
 */
package app.zalleza.Parameter;

public class ChoiceParameter extends BaseParameter {
    private int index = 0;
    public int minIndex = 0;
    public int maxIndex = 0;
    public String[] labels = null;
    public boolean editable = false;

    public ChoiceParameter() {
        super();
    }

    /**
     * maxIndex is set before setIndex so the clamp uses the new range; prefix "P" with count 3
     * gives labels "P1", "P2" and "P3".
     */
    public ChoiceParameter(String name, int index, String prefix, int count) {
        super(name, "", false);
        labels = new String[count];
        maxIndex = count - 1;
        setIndex(index);
        for (int i = 0; i < count; ++i) {
            labels[i] = prefix + String.valueOf(i + 1);
        }
    }

    public ChoiceParameter(String name, int index, String[] labels, boolean hidden) {
        super(name, "", hidden);
        // A null or empty array leaves an empty label list with index and maxIndex both 0.
        if (labels != null && labels.length > 0) {
            this.labels = labels;
            maxIndex = this.labels.length - 1;
            setIndex(index);
        } else {
            this.labels = new String[0];
        }
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    /**
     * Here the offset is always 0.
     */
    public int getOffset() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // With maxIndex 11, setIndex(15) stores 11 and setIndex(-2) stores 0; changing minIndex or
        // maxIndex later does not re-clamp the stored index.
        this.index = (index < minIndex ? minIndex : (index > maxIndex ? maxIndex : index));
    }
}
