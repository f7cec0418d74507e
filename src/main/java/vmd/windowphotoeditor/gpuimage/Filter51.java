/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter51 extends GpuImageFilter {
    public Filter51(Context context) {
        super();
    }
}
