/*
 * GPUImage's colour-dodge blend filter; setBitmap supplies the second image it blends with.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;

public class Filter22 extends GPUImageColorDodgeBlendFilter implements BitmapFilter {
}
