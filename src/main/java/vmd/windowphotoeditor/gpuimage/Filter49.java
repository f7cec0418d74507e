/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter49 extends GpuImageFilter {
    public Filter49(Context context) {
        super();
    }
}
