// Stand-in for the DiscreteSeekBar library (not on Maven Central): a plain SeekBar with its listener.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * This stub extends SeekBar and passes its callbacks on, whereas the library's DiscreteSeekBar is
 * its own View that draws its own thumb.
 */
public class DiscreteSeekBar extends SeekBar {

    /** a() is called when a touch starts, onProgressChanged on each change, c() when it stops. */
    public interface OnProgressChangeListener {
        void a(DiscreteSeekBar seekBar);

        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void c(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.a(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.c(DiscreteSeekBar.this);
            }
        });
    }
}
