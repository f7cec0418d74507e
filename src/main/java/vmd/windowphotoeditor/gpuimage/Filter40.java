/*
 * GPUImage's subtract blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;

public class Filter40 extends GPUImageSubtractBlendFilter implements BitmapFilter {
}
