/*
 * GPUImage's overlay blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

public class Filter31 extends GPUImageOverlayBlendFilter implements BitmapFilter {
}
