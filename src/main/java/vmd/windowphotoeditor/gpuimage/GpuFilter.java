/*
 * Makes the library's monochrome filter, with its intensity and colour, a member of the GpuFilter2
 * family.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

public class GpuFilter extends GPUImageMonochromeFilter implements GpuFilter2 {
    public GpuFilter(float intensity, float[] color) {
        super(intensity, color);
    }
}
