/*
 * GPUImage's tone-curve filter for FilterChain; setFromStream loads its curves from a curve-file
 * stream through setFromCurveFileInputStream.
 */
package vmd.windowphotoeditor.gpuimage;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class Filter19 extends GPUImageToneCurveFilter implements GpuFilter2 {
    public void setFromStream(InputStream input) {
        setFromCurveFileInputStream(input);
    }
}
