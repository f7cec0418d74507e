/*
 * GPUImage's exclusion blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;

public class Filter25 extends GPUImageExclusionBlendFilter implements BitmapFilter {
}
