/*
 * Each constructor calls the matching FrameLayout constructor and then places getMainView's result
 * in the frame at match-parent size.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that shows the view its subclass supplies through getMainView, filling the frame.
 */
public abstract class ItemView extends FrameLayout {

    public ItemView(Context context) {
        super(context);
        addMainView();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addMainView();
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addMainView();
    }

    /**
     * getMainView runs during the ItemView constructor, before the subclass's own fields are
     * initialised, so it must not depend on them.
     */
    private void addMainView() {
        addView(getMainView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View getMainView();
}
