/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter47 extends GpuImageFilter {
    public Filter47(Context context) {
        super();
    }
}
