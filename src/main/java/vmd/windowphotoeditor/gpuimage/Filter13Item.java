/*
 * GPUImage's directional Sobel edge-detection filter, typed as GpuFilter2 for FilterChain use.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;

public class Filter13Item extends GPUImageDirectionalSobelEdgeDetectionFilter implements GpuFilter2 {
}
