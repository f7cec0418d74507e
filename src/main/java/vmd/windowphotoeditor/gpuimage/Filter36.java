/*
 * GPUImage's saturation blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;

public class Filter36 extends GPUImageSaturationBlendFilter implements BitmapFilter {
}
