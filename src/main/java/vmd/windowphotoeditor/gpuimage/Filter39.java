/*
 * GPUImage's soft-light blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;

public class Filter39 extends GPUImageSoftLightBlendFilter implements BitmapFilter {
}
