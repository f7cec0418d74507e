/*
 * GPUImage's colour-burn blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;

public class Filter21 extends GPUImageColorBurnBlendFilter implements BitmapFilter {
}
