/*
 * Measures itself as a square whose side comes from whichever measure spec gives a usable size,
 * and never goes below a density-scaled floor. Subclasses get the square layout by extending it
 * and only need to draw.
 */
package vmd.zalleza.colorpicker2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A universal square view implementation. */
class SquareView extends View {
    /** Default size of this view. */
    private final static int DEFAULT_SIZE = 200;

    /** Minimum size of this view in pixels. */
    private final int minSize;

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DEFAULT_SIZE is treated as dp, so the floor in pixels grows with screen density.
        minSize = (int) NetworkUtils.dpToPx(context, DEFAULT_SIZE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // this is a square view -> both sides should be equal
        int size;
        // An UNSPECIFIED side sets no real limit, so the other side decides; when both are bounded
        // the smaller one fits. Example: width EXACTLY 300 and height AT_MOST 500 give 300.
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                size = heightSize;
                break;

            default:
                switch (heightMode) {
                    case MeasureSpec.UNSPECIFIED:
                        size = widthSize;
                        break;

                    default:
                        size = Math.min(widthSize, heightSize);
                        break;
                }

                break;
        }

        // The floor wins even over an EXACTLY or AT_MOST limit smaller than minSize.
        size = Math.max(size, minSize);
        setMeasuredDimension(size, size);
    }
}
