/*
 * GPUImage's posterize filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;

public class Filter12 extends GPUImagePosterizeFilter implements GpuFilter2 {
}
