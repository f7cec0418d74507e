/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter59 extends GpuImageFilter {
    public Filter59(Context context) {
        super();
    }
}
