/*
 * GPUImage's multiply blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;

public class Filter30 extends GPUImageMultiplyBlendFilter implements BitmapFilter {
}
