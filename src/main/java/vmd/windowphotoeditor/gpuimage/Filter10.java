/*
 * GPUImage's Sobel edge-detection filter, typed as GpuFilter2 for use in FilterChain.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

public class Filter10 extends GPUImageSobelEdgeDetectionFilter implements GpuFilter2 {
}
