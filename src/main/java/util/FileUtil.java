package util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Output files for saved, shared and camera images.
public class FileUtil {

    /**
     * The format used unless the user picks JPEG.
     */
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

    /**
     * A new file in DCIM/Camera (made when missing), beside the editor's other photos. The name is
     * name, or "IMG_" and the date when name is empty, then the time in milliseconds so every call
     * gives a fresh file, then the format's extension. The file itself is not created.
     */
    public static File createFile(String name, Bitmap.CompressFormat format) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        if (name.isEmpty()) {
            name = "IMG_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        }
        return new File(dir, name + "_" + System.currentTimeMillis() + "." + extensionFor(format));
    }

    /**
     * The file extension of format, which is also its MIME subtype (image/png, image/jpeg,
     * image/webp).
     */
    public static String extensionFor(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.JPEG) return "jpeg";
        if (format == Bitmap.CompressFormat.PNG) return "png";
        return "webp";
    }

    /**
     * Deletes the file uri points at; a null uri is ignored.
     */
    public static void delete(Uri uri) {
        if (uri != null) new File(uri.getPath()).delete();
    }
}
