/*
 * GPUImage's highlight and shadow filter for FilterChain; the constructor passes shadows and
 * highlights on unchanged.
 */
package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

public class Filter16 extends GPUImageHighlightShadowFilter implements GpuFilter2 {
    public Filter16(float shadows, float highlights) {
        super(shadows, highlights);
    }
}
