package vmd.windowphotoeditor.gpuimage;

/** The common type of the collage-cell filters; every one of them is a GPUImage library filter. */
public interface GpuFilter2 {
}
