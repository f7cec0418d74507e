package vmd.windowphotoeditor.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** The library's plain pass-through filter (Filter1 and the I_* filters 43-59 leave the image as it is). */
public class GpuImageFilter extends GPUImageFilter implements GpuFilter2 {
}
