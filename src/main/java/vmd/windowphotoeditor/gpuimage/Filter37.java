/*
 * GPUImage's luminosity blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;

public class Filter37 extends GPUImageLuminosityBlendFilter implements BitmapFilter {
}
