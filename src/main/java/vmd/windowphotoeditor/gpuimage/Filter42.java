/*
 * GPUImage's lookup filter; setBitmap supplies the lookup-table image that maps the colours.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

public class Filter42 extends GPUImageLookupFilter implements BitmapFilter {
}
