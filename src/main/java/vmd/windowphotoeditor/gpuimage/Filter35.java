/*
 * GPUImage's hue blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;

public class Filter35 extends GPUImageHueBlendFilter implements BitmapFilter {
}
