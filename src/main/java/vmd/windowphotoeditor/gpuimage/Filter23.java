/*
 * GPUImage's darken blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;

public class Filter23 extends GPUImageDarkenBlendFilter implements BitmapFilter {
}
