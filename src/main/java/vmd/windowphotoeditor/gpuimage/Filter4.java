/*
 * GPUImage's colour-invert filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;

public class Filter4 extends GPUImageColorInvertFilter implements GpuFilter2 {
}
