/*
 * GPUImage's emboss filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;

public class Filter11 extends GPUImageEmbossFilter implements GpuFilter2 {
}
