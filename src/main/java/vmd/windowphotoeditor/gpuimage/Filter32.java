/*
 * GPUImage's screen blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

public class Filter32 extends GPUImageScreenBlendFilter implements BitmapFilter {
}
