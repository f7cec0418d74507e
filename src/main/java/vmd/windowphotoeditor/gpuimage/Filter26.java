/*
 * GPUImage's hard-light blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;

public class Filter26 extends GPUImageHardLightBlendFilter implements BitmapFilter {
}
