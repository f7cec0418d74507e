/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter58 extends GpuImageFilter {
    public Filter58(Context context) {
        super();
    }
}
