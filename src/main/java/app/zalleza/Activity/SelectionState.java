/*
 * Holds the editor's current mode along with a position, offset, effect flag and picked color.
 * select and setEffectApplied move between the four default, selection and effect modes so that
 * each keeps the other's flag.
 */
package app.zalleza.Activity;

public class SelectionState {
    public EditMode mode = EditMode.DEFAULT;
    public int position = -1;
    public int offset = 0;
    public boolean effectApplied = false;
    public int pickedColor = 0;

    public SelectionState() {
        // Only position, offset and effect flag are set here; mode and pickedColor keep their
        // field defaults.
        reset();
    }

    public boolean isSelected() {
        return mode == EditMode.DEFAULT_SELECTION || mode == EditMode.EFFECT_APPLIED_SELECTION;
    }

    public void reset() {
        position = -1;
        offset = 0;
        effectApplied = false;
    }

    public void setEffectApplied(boolean effectApplied) {
        // The selection part of the mode is kept while the effect part is switched.
        if (mode == EditMode.DEFAULT_SELECTION || mode == EditMode.EFFECT_APPLIED_SELECTION) {
            mode = effectApplied ? EditMode.EFFECT_APPLIED_SELECTION : EditMode.DEFAULT_SELECTION;
        } else {
            mode = effectApplied ? EditMode.EFFECT_APPLIED : EditMode.DEFAULT;
        }
    }

    public void select() {
        // The effect flag is kept while the mode switches to selection.
        if (mode == EditMode.EFFECT_APPLIED || mode == EditMode.EFFECT_APPLIED_SELECTION)
            mode = EditMode.EFFECT_APPLIED_SELECTION;
        else
            mode = EditMode.DEFAULT_SELECTION;
    }
}
