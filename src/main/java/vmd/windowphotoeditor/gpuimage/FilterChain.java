/*
 * Groups filters, in list order, into one GPUImageFilterGroup; each must be a GPUImageFilter, or
 * the cast throws ClassCastException.
 */
package vmd.windowphotoeditor.gpuimage;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class FilterChain extends GPUImageFilterGroup implements GpuFilter2 {
    public FilterChain(List<GpuFilter2> filters) {
        super();
        for (GpuFilter2 filter : filters) {
            addFilter((GPUImageFilter) filter);
        }
    }
}
