/*
 * GPUImage's linear-burn blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;

public class Filter38 extends GPUImageLinearBurnBlendFilter implements BitmapFilter {
}
