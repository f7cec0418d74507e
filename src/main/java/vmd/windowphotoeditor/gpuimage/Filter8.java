/*
 * GPUImage's sepia-tone filter, typed as GpuFilter2 so FilterChain can hold it.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

public class Filter8 extends GPUImageSepiaToneFilter implements GpuFilter2 {
}
