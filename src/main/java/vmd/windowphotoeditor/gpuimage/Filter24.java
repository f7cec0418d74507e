/*
 * GPUImage's dissolve blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;

public class Filter24 extends GPUImageDissolveBlendFilter implements BitmapFilter {
}
