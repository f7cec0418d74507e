/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter43 extends GpuImageFilter {
    public Filter43(Context context) {
        super();
    }
}
