/*
 * Holds static state that the app's screens share: the image URI, its original, edited, thumbnail
 * and result bitmaps, a change flag, a preview view, a selected index, a camera photo URI and
 * touch coordinates. Two pixel-size limits are derived once from the VM's maximum heap and cached,
 * with zero marking a limit that has not been computed yet. Shape categories, the collage layout
 * and the font list are built on the first call to their getter, and the same object is returned
 * afterwards, so every caller shares and can mutate one instance.
 */
package app.zalleza;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.Shape.ClipArtShapeTool;
import app.zalleza.Shape.FontInfo;
import app.zalleza.Shape.ShapeCategory;

// Общие статические данные: изображения, шейпы, коллажи и шрифты.
public class ImageCache {

    /**
     * Zero means not yet computed; getMaxImageSize replaces it with a positive pixel limit on its
     * first call.
     */
    private static int maxImageSize = 0;
    /**
     * Same zero-means-unset rule, filled in by getMaxPreviewSize.
     */
    private static int maxPreviewSize = 0;
    private static ShapeCategory[] shapes;
    private static CollageLayout collageMaker;
    private static List<FontInfo> fonts;

    public static boolean firstRun = true;

    public static Uri imageUri;
    public static Bitmap originalBitmap;
    public static Bitmap editedBitmap;
    public static Bitmap thumbnailBitmap;
    public static Bitmap resultBitmap;
    public static boolean hasChanges = false;

    public static View previewView;
    public static int selectedIndex;
    public static String cameraPhotoUri;
    public static float touchX;
    public static float touchY;

    // Вычисляем доступную память и исходя из этого определяем оптимальный размер загружаемых изображений.
    public static int getMaxImageSize() {
        if (maxImageSize == 0) {
            // Set before the try so that if reading memory throws, the empty catch leaves 1200 in
            // place; the value is then non-zero and is not recomputed.
            maxImageSize = 1200;
            try {
                // maxMemory is in bytes, and dividing by 1048576 truncates to whole mebibytes. For
                // example, a 96.9 MB heap counts as 96 and gets 600, a 256 MB heap takes the third
                // branch and gets 800, and a 1024 MB heap falls through to 1600.
                long ramMb = Runtime.getRuntime().maxMemory() / 1048576;
                if (ramMb <= 96) {
                    maxImageSize = 600;
                } else if (ramMb <= 192) {
                    maxImageSize = 800;
                } else if (ramMb <= 256) {
                    maxImageSize = 800;
                } else if (ramMb <= 512) {
                    maxImageSize = 1200;
                } else {
                    maxImageSize = 1600;
                }
            } catch (Exception e) {
            }
        }

        return maxImageSize;
    }

    // То же самое, что и для предыдущей функции, но для предпросмотра эффектов.
    public static int getMaxPreviewSize() {
        if (maxPreviewSize == 0) {
            // Preview limits run one tier above image limits for the same heap. For example, a 400
            // MB heap gives 1200 for images but 2400 for previews.
            maxPreviewSize = 1200;
            try {
                long ramMb = Runtime.getRuntime().maxMemory() / 1048576;
                if (ramMb <= 96) {
                    maxPreviewSize = 800;
                } else if (ramMb <= 192) {
                    maxPreviewSize = 1200;
                } else if (ramMb <= 256) {
                    maxPreviewSize = 1200;
                } else if (ramMb <= 512) {
                    maxPreviewSize = 2400;
                } else {
                    maxPreviewSize = 3200;
                }
            } catch (Exception e) {
            }
        }

        return maxPreviewSize;
    }

    public static ShapeCategory[] getShapes() {
        if (shapes == null) {
            // Loaded on the first call only; if loadCategories returned null, shapes would stay
            // null and the next call would load again.
            shapes = ClipArtShapeTool.loadCategories();
        }

        return shapes;
    }

    public static CollageLayout getCollageMaker() {
        if (collageMaker == null) {
            // Created on first use and then reused, so collage state carries over between callers
            // for the life of the process.
            collageMaker = new CollageLayout();
        }

        return collageMaker;
    }

    public static List<FontInfo> getFonts() {
        if (fonts == null) {
            // Callers see the fonts in insertion order, so inserting an entry in the middle shifts
            // every later index. The first four entries pass only a display name and no file, the
            // rest name font files, and Caviar Dreams and Quicksand pass four files each.
            fonts = new ArrayList<>();
            fonts.add(new FontInfo("Default"));
            fonts.add(new FontInfo("Monospace"));
            fonts.add(new FontInfo("Sans Serif"));
            fonts.add(new FontInfo("Serif"));
            fonts.add(new FontInfo("ArmaliteRifle",  "ArmaliteRifle.ttf"));
            fonts.add(new FontInfo("Aldo",  "Aldo.ttf"));
            fonts.add(new FontInfo("Alex Brush",  "AlexBrush.ttf"));
            fonts.add(new FontInfo("Badaboom",  "BADABB__.TTF"));
            fonts.add(new FontInfo("BubbleGums",  "BubbleGums.ttf"));
            fonts.add(new FontInfo("Bebas Neue", "BebasNeue.otf"));
            fonts.add(new FontInfo("CarbonType",  "carbon.ttf"));
            fonts.add(new FontInfo("CorpulentCaps",  "CorpulentCaps.ttf"));
            fonts.add(new FontInfo("Caviar Dreams", "CaviarDreams.ttf", "CaviarDreams_Bold.ttf", "CaviarDreams_Italic.ttf", "CaviarDreams_Bold_Italic.ttf"));
            fonts.add(new FontInfo("Chunk Five",  "Chunkfive.otf"));
            fonts.add(new FontInfo("Comic",  "Laffayette_Comic_Pro.ttf"));
            fonts.add(new FontInfo("Dancing Script OT",  "DancingScript-Regular.otf"));
            fonts.add(new FontInfo("Edo", "Edo.ttf"));
            fonts.add(new FontInfo("Gilgongo", "Gilgongo.ttf"));
            fonts.add(new FontInfo("Helsinki", "helsinki.ttf"));
            fonts.add(new FontInfo("Komika Axis", "KOMIKAX_.ttf"));
            fonts.add(new FontInfo("Luckiest Guy", "LuckiestGuy.ttf"));
            fonts.add(new FontInfo("Minecrafter Alt",  "Minecrafter.Alt.ttf"));
            fonts.add(new FontInfo("Minecrafter Reg",  "Minecrafter.Reg.ttf"));
            fonts.add(new FontInfo("Pacifico", "Pacifico.ttf"));
            fonts.add(new FontInfo("Quicksand", "Quicksand.otf", "Quicksand_Bold.otf", "Quicksand_Italic.otf", "Quicksand_Bold_Italic.otf"));
            fonts.add(new FontInfo("Redressed", "Redressed.ttf"));
            fonts.add(new FontInfo("Sabo",  "Sabo_Filled.otf"));
            fonts.add(new FontInfo("Spicy Rice",  "SpicyRice-Regular.otf"));
            fonts.add(new FontInfo("Stencil",  "STENCIL.TTF"));
            fonts.add(new FontInfo("Streetwear",  "Streetwear.otf"));
            fonts.add(new FontInfo("Varela Round",  "VarelaRound-Regular.otf"));
            fonts.add(new FontInfo("Veggieburger",  "VeggiMed.otf"));
            fonts.add(new FontInfo("Vinque",  "Vinque.ttf"));
        }

        return fonts;
    }

}
