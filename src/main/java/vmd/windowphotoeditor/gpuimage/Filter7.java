/*
 * GPUImage's grayscale filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

public class Filter7 extends GPUImageGrayscaleFilter implements GpuFilter2 {
}
