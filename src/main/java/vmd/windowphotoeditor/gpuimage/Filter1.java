/*
 * Subclass of GpuImageFilter, built through the parent's no-argument constructor.
 */
package vmd.windowphotoeditor.gpuimage;

public class Filter1 extends GpuImageFilter {
    public Filter1(float value) {
        super();
    }
}
