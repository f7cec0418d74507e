package vmd.windowphotoeditor.gpuimage;

import android.graphics.Bitmap;

/** A two-input filter: the second image is handed in with setBitmap (GPUImageTwoInputFilter's). */
public interface BitmapFilter extends GpuFilter2 {
    void setBitmap(Bitmap bitmap);
}
