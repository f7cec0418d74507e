/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter48 extends GpuImageFilter {
    public Filter48(Context context) {
        super();
    }
}
