/*
 * GPUImage's colour blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;

public class Filter34 extends GPUImageColorBlendFilter implements BitmapFilter {
}
