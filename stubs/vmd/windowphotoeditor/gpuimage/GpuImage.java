// Plain stand-in for the GPUImage renderer (OpenGL ES does nothing on the JVM host): process(bitmap) hands back a new copy of its input, never the input itself; the filter is not applied.
package vmd.windowphotoeditor.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GpuImage {
    private GpuFilter2 filter;

    public GpuImage(Context context) {
    }

    public void setFilter(GpuFilter2 filter) {
        this.filter = filter;
    }

    public Bitmap process(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
