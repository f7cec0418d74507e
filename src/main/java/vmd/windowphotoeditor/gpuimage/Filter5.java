/*
 * GPUImage's pixelation filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

public class Filter5 extends GPUImagePixelationFilter implements GpuFilter2 {
}
