// Stand-in for the crop library's CropUtil (not on Maven Central): quiet close of a stream.
package vmd.windowphotoeditor.crop;

import java.io.Closeable;

public class CropUtil {

    /** Closes c, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable t) {
            // ignored
        }
    }
}
