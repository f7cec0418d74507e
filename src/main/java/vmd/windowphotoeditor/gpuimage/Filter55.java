/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter55 extends GpuImageFilter {
    public Filter55(Context context) {
        super();
    }
}
