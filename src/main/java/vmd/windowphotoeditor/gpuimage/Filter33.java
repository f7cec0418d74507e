/*
 * GPUImage's alpha blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;

public class Filter33 extends GPUImageAlphaBlendFilter implements BitmapFilter {
}
