/*
 * GPUImage's lighten blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;

public class Filter27 extends GPUImageLightenBlendFilter implements BitmapFilter {
}
