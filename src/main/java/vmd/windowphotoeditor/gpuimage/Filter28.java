/*
 * GPUImage's add blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;

public class Filter28 extends GPUImageAddBlendFilter implements BitmapFilter {
}
