/*
 * GPUImage's divide blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;

public class Filter29 extends GPUImageDivideBlendFilter implements BitmapFilter {
}
