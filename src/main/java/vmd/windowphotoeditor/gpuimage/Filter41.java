/*
 * GPUImage's chroma-key blend filter; setBitmap supplies the second image it keys against.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;

public class Filter41 extends GPUImageChromaKeyBlendFilter implements BitmapFilter {
}
