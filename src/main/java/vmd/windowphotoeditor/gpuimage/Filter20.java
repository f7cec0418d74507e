/*
 * GPUImage's difference blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;

public class Filter20 extends GPUImageDifferenceBlendFilter implements BitmapFilter {
}
