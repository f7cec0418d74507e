/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter50 extends GpuImageFilter {
    public Filter50(Context context) {
        super();
    }
}
