/*
 * GpuImageFilter subclass made from a Context, through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;

public class Filter46 extends GpuImageFilter {
    public Filter46(Context context) {
        super();
    }
}
