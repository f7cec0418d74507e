package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import util.BitmapUtils;
import util.FileUtil;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.File.ImageLayer;
import app.zalleza.Shape.ClipArtShapeTool;
import vmd.windowphotoeditor.crop.StreamUtil;
import vmd.windowphotoeditor.gpuimage.BitmapFilter;
import vmd.windowphotoeditor.gpuimage.Filter1;
import vmd.windowphotoeditor.gpuimage.Filter10;
import vmd.windowphotoeditor.gpuimage.Filter11;
import vmd.windowphotoeditor.gpuimage.Filter12;
import vmd.windowphotoeditor.gpuimage.Filter13Item;
import vmd.windowphotoeditor.gpuimage.Filter14;
import vmd.windowphotoeditor.gpuimage.Filter15;
import vmd.windowphotoeditor.gpuimage.Filter16;
import vmd.windowphotoeditor.gpuimage.Filter18;
import vmd.windowphotoeditor.gpuimage.Filter19;
import vmd.windowphotoeditor.gpuimage.Filter2;
import vmd.windowphotoeditor.gpuimage.Filter20;
import vmd.windowphotoeditor.gpuimage.Filter21;
import vmd.windowphotoeditor.gpuimage.Filter22;
import vmd.windowphotoeditor.gpuimage.Filter23;
import vmd.windowphotoeditor.gpuimage.Filter24;
import vmd.windowphotoeditor.gpuimage.Filter25;
import vmd.windowphotoeditor.gpuimage.Filter26;
import vmd.windowphotoeditor.gpuimage.Filter27;
import vmd.windowphotoeditor.gpuimage.Filter28;
import vmd.windowphotoeditor.gpuimage.Filter29;
import vmd.windowphotoeditor.gpuimage.Filter3;
import vmd.windowphotoeditor.gpuimage.Filter30;
import vmd.windowphotoeditor.gpuimage.Filter31;
import vmd.windowphotoeditor.gpuimage.Filter32;
import vmd.windowphotoeditor.gpuimage.Filter33;
import vmd.windowphotoeditor.gpuimage.Filter34;
import vmd.windowphotoeditor.gpuimage.Filter35;
import vmd.windowphotoeditor.gpuimage.Filter36;
import vmd.windowphotoeditor.gpuimage.Filter37;
import vmd.windowphotoeditor.gpuimage.Filter38;
import vmd.windowphotoeditor.gpuimage.Filter39;
import vmd.windowphotoeditor.gpuimage.Filter4;
import vmd.windowphotoeditor.gpuimage.Filter40;
import vmd.windowphotoeditor.gpuimage.Filter41;
import vmd.windowphotoeditor.gpuimage.Filter42;
import vmd.windowphotoeditor.gpuimage.Filter43;
import vmd.windowphotoeditor.gpuimage.Filter44;
import vmd.windowphotoeditor.gpuimage.Filter45;
import vmd.windowphotoeditor.gpuimage.Filter46;
import vmd.windowphotoeditor.gpuimage.Filter47;
import vmd.windowphotoeditor.gpuimage.Filter48;
import vmd.windowphotoeditor.gpuimage.Filter49;
import vmd.windowphotoeditor.gpuimage.Filter5;
import vmd.windowphotoeditor.gpuimage.Filter50;
import vmd.windowphotoeditor.gpuimage.Filter51;
import vmd.windowphotoeditor.gpuimage.Filter52;
import vmd.windowphotoeditor.gpuimage.Filter53;
import vmd.windowphotoeditor.gpuimage.Filter54;
import vmd.windowphotoeditor.gpuimage.Filter55;
import vmd.windowphotoeditor.gpuimage.Filter56;
import vmd.windowphotoeditor.gpuimage.Filter57;
import vmd.windowphotoeditor.gpuimage.Filter58;
import vmd.windowphotoeditor.gpuimage.Filter59;
import vmd.windowphotoeditor.gpuimage.Filter6;
import vmd.windowphotoeditor.gpuimage.Filter7;
import vmd.windowphotoeditor.gpuimage.Filter8;
import vmd.windowphotoeditor.gpuimage.Filter9;
import vmd.windowphotoeditor.gpuimage.FilterChain;
import vmd.windowphotoeditor.gpuimage.GpuFilter;
import vmd.windowphotoeditor.gpuimage.GpuFilter2;

public class MainActivity extends Activity {
    MainActivity context;

    private static final int MIN_LEVEL = 6;
    public static ColorPaletteView colorPalette;
    public static Canvas canvas;
    public static ClipArtShapeTool mShapeTool;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    public static boolean colorPickerOpen;
    private static final int BUFFER_SIZE = 8192;
    public static ImageLayer insertedImage;
    public static Uri originalImageUri;
    public static Uri tempUri;
    public static ToolsView toolsView;
    public static boolean canRedo;
    public static boolean canRedo2;
    private static final int GROUP_SIZE_SMALL = 3;
    private static final int GROUP_SIZE_LARGE = 13;
    private static final int GROUP_SIZE_MEDIUM = 11;
    public static boolean isCollageMode;
    public static Bitmap currentBitmap;
    public static PointF touchPoint;
    public static Bitmap cachedBitmap2;
    public static boolean filterActive;
    public static int pickedColor;
    public static final Integer[] seekStepValues;
    public static ImageEffect.EffectType editSetting;
    public static int brightnessValue;
    public static int[] pixels;
    public static boolean flagB;
    public static int counterD;
    public static int[] colorIndices;
    public static LinearLayout collageLayout;
    public static ImageEffect currentEffect2;
    public static ImageView filterButton;
    public static CheckBox[] checkBoxes;
    public static ImageEffect currentEffect;
    Dialog progressDialog;
    private String imagePath;
    private Bitmap effectLayerBitmap;
    private Timer timer = null;
    private boolean colorsApplied = false;
    private Uri outputUri;
    private CircularButton undoButton2;
    private CircularButton adjustButton;
    private CircularButton cropButton;
    private Uri imageUri;
    private String cachedName;
    private int brushSize;
    private boolean brushMode;
    private String cameraFileName;
    private SelectionState actionHandler = new SelectionState();
    private ImageEffect baseEffect;
    private CropTool aCropTool;
    private int selectedViewId;

    class ButtonVisibilityListener implements ToolsView.ButtonListener {
        @Override
        public void showButton() {
            // Called by the tools view to reveal the second undo button.
            MainActivity.this.undoButton2.setVisibility(View.VISIBLE);
        }
    }

    // Decodes the image behind the uri, downsampling it when it exceeds the maximum size,
    // and rotates it according to its EXIF orientation.
    private Bitmap loadBitmap(Uri uri) {
        File file;
        try {
            file = StreamUtil.getFileFromUri(this, getContentResolver(), uri);
        } catch (Throwable e) {
            e.printStackTrace();
            file = null;
        }
        try {
            // A file that could not be resolved leaves file null. The resulting exception is
            // caught below and the method returns null.
            String absolutePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight without allocating pixels. The
            // flag must be cleared before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            options.inJustDecodeBounds = false;
            int maxSize = ImageCache.getMaxImageSize();
            Bitmap bitmap;
            if (outWidth <= maxSize && outHeight <= maxSize) {
                bitmap = BitmapFactory.decodeFile(absolutePath, options);
                int rotation = StreamUtil.getRotation(file);
                // When the file reports no rotation, the bitmap is returned at once. The EXIF
                // check below is reached on this path only for rotated files.
                if (rotation == 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(360.0F);
                    matrix.setRotate(rotation);
                    return bitmap;
                }
            } else {
                // The sample size is the ratio of the real width to the width
                // BitmapUtils.getScaledSize allows, and is never below 2. A 4000-pixel width
                // scaled to 1000 gives 4.
                int sampleSize = Math.max(2, outWidth / BitmapUtils.getScaledSize(outWidth, outHeight).x);
                // Ratios between powers of two are rounded up, so 3 becomes 4 and 6 becomes 8. The
                // decoder would otherwise round them down and return a bitmap larger than the
                // limit. Ratios above 16 pass through unchanged.
                if (sampleSize > 2 && sampleSize <= 4) {
                    sampleSize = 4;
                } else if (sampleSize > 4 && sampleSize <= 8) {
                    sampleSize = 8;
                } else if (sampleSize > 8 && sampleSize <= 16) {
                    sampleSize = 16;
                }
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(absolutePath, options);
            }
            if (bitmap == null) {
                return null;
            }
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value,
            // including the default 1 and the mirrored orientations, leaves the bitmap as decoded.
            int orientation = new ExifInterface(uri.getPath()).getAttributeInt("Orientation", 1);
            Matrix matrix = new Matrix();
            if (orientation == 3) {
                matrix.postRotate(180.0F);
                // createBitmap returns a new bitmap, and the unrotated source is not recycled
                // here.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (orientation == 6) {
                matrix.postRotate(90.0F);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (orientation == 8) {
                matrix.postRotate(270.0F);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, including a missing file or unreadable EXIF data, is reported as a null
            // bitmap rather than thrown.
            return null;
        }
    }

    private void launchCamera(int requestCode) {
        try {
            File photoFile = createImageFile();
            // The authority must match the FileProvider declared for the app, and the directory
            // must be one that provider exposes, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this, "vmd.windowphotoeditor.provider", photoFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            // The file name and path are recorded only when a camera app can handle the intent.
            // Otherwise nothing starts and the empty file created above remains.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                cameraFileName = photoFile.getName();
                ImageCache.fontName = "file:" + photoFile.getAbsolutePath();
                startActivityForResult(cameraIntent, requestCode);
            }
        } catch (IOException ex) {
            // An I/O failure while creating the file is rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    private void resetState() {
        for (int i = 0; i < 5; i++) {
        }

        // The shared URIs are cleared so the next non-shared save creates a new file instead of
        // reusing the previous tempUri path.
        originalImageUri = null;
        tempUri = null;
        flagB = true;
        pickFirstImage();
    }

    /**
     * The filter class needs a public no-argument constructor. Any failure, including one while
     * decoding the drawable, is printed and turned into a null result.
     */
    private static GpuFilter2 instantiateFilter(Context context, final Class<? extends BitmapFilter> clazz) {
        try {
            final BitmapFilter filter = clazz.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.s3));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void clearTools() {
        if (currentEffect2 != null) {
            currentEffect2.parseParams(effectNames.get(currentEffect2.effectType));
        }
    }

    private File createOutputFile(boolean share, String name, Bitmap.CompressFormat format) {
        File outFile;

        // Shared images always get a fresh file and leave tempUri alone. The first non-shared save
        // creates a file and remembers it in tempUri. Every later non-shared save deletes and
        // reuses that same path, so repeated saves overwrite one file.
        if (share || tempUri == null) {
            outFile = FileUtil.createFile(name, format);
            if (!share) {
                tempUri = Uri.fromFile(outFile);
            }
        } else {
            outFile = new File(tempUri.getPath());
            if (outFile.exists()) {
                outFile.delete();
            }
        }
        return outFile;
    }

    private boolean loadImageFromUri(Uri uri) {
        try {
            Bitmap loaded = loadBitmap(uri);
            if (loaded == null) {
                return false;
            }

            // In collage mode the image is added to the collage and false is returned even though
            // loading worked. Callers see true only when the main bitmap was replaced.
            if (actionHandler.mode == EditMode.COLLAGE) {
                ImageCache.getCollageMaker().addBitmap(loaded, false);
                toolsView.invalidate();
                return false;
            }

            // The previous bitmap is recycled before it is replaced, and both redo flags are
            // cleared along with it.
            BitmapUtils.recycle(getCurrentBitmap());
            canRedo2 = false;
            canRedo = false;

            setCurrentBitmap(loaded);
            currentBitmap = BitmapUtils.recycle(currentBitmap);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static GpuFilter2 createFilterByType(Context context, ItemListener itemType) {
        // The enum ordinal is translated through EffectOrdinalMap before switching. An item whose
        // mapped value is not between 1 and 59 throws IllegalStateException.
        switch (EffectOrdinalMap.ordinals[itemType.ordinal()]) {
            case 1:
                return new Filter1(1.0f);
            case 2:
                return new Filter2(2.0f);
            case 3:
                return new Filter3(1.0f);
            case 4:
                return new Filter4();
            case 5:
                return new Filter5();
            case 6:
                return new Filter6(140.0f);
            case 7:
                return new Filter7();
            case 8:
                return new Filter8();
            case 9:
                Filter9 saturationFilter = new Filter9();
                saturationFilter.setSaturation(2.0f);
                return saturationFilter;
            case 10:
                return new Filter10();
            case 11:
                return new Filter11();
            case 12:
                return new Filter12();
            case 13:
                List<GpuFilter2> filterList = new LinkedList<>();
                // This list order is the order handed to FilterChain.
                filterList.add(new Filter2());
                filterList.add(new Filter13Item());
                filterList.add(new Filter7());
                return new FilterChain(filterList);
            case 14:
                return new Filter14(1.0f);
            case 15:
                return new Filter15(0.0f);
            case 16:
                return new Filter16(0.0f, 1.0f);
            case 17:
                return new GpuFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case 18:
                PointF center = new PointF();
                center.x = 0.5f;
                center.y = 0.5f;
                return new Filter18(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case 19:
                Filter19 negativeFilter = new Filter19();
                negativeFilter.setFromStream(context.getResources().openRawResource(R.raw.h));
                return negativeFilter;
            case 20:
                // Cases 20 to 41 share one overlay drawable through instantiateFilter and can
                // therefore return null instead of a filter.
                return instantiateFilter(context, Filter20.class);
            case 21:
                return instantiateFilter(context, Filter21.class);
            case 22:
                return instantiateFilter(context, Filter22.class);
            case 23:
                return instantiateFilter(context, Filter23.class);
            case 24:
                return instantiateFilter(context, Filter24.class);
            case 25:
                return instantiateFilter(context, Filter25.class);
            case 26:
                return instantiateFilter(context, Filter26.class);
            case 27:
                return instantiateFilter(context, Filter27.class);
            case 28:
                return instantiateFilter(context, Filter28.class);
            case 29:
                return instantiateFilter(context, Filter29.class);
            case 30:
                return instantiateFilter(context, Filter30.class);
            case 31:
                return instantiateFilter(context, Filter31.class);
            case 32:
                return instantiateFilter(context, Filter32.class);
            case 33:
                return instantiateFilter(context, Filter33.class);
            case 34:
                return instantiateFilter(context, Filter34.class);
            case 35:
                return instantiateFilter(context, Filter35.class);
            case 36:
                return instantiateFilter(context, Filter36.class);
            case 37:
                return instantiateFilter(context, Filter37.class);
            case 38:
                return instantiateFilter(context, Filter38.class);
            case 39:
                return instantiateFilter(context, Filter39.class);
            case 40:
                return instantiateFilter(context, Filter40.class);
            case 41:
                return instantiateFilter(context, Filter41.class);
            case 42:
                BitmapFilter noiseFilter = new Filter42();
                noiseFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.Na));
                return noiseFilter;
            case 43:
                return new Filter43(context);
            case 44:
                return new Filter44(context);
            case 45:
                return new Filter45(context);
            case 46:
                return new Filter46(context);
            case 47:
                return new Filter47(context);
            case 48:
                return new Filter48(context);
            case 49:
                return new Filter49(context);
            case 50:
                return new Filter50(context);
            case 51:
                return new Filter51(context);
            case 52:
                return new Filter52(context);
            case 53:
                return new Filter53(context);
            case 54:
                return new Filter54(context);
            case 55:
                return new Filter55(context);
            case 56:
                return new Filter56(context);
            case 57:
                return new Filter57(context);
            case 58:
                return new Filter58(context);
            case 59:
                return new Filter59(context);

            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * The result takes the background's size and config. The overlay is drawn unscaled at the
     * origin on top, so any part outside the background is cut off.
     */
    private Bitmap blendBitmaps(Bitmap background, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(overlay, new Matrix(), null);
        return result;
    }

    private void applyInsertedImage2() {
        Bitmap bitmap = null;

        // The source is chosen in this order: the inserted image while that mode is active, then
        // the crop of a current selection, then the whole current image.
        if (actionHandler.mode == EditMode.INSERTED_IMAGE && insertedImage != null) {
            bitmap = insertedImage.getBitmap();
        } else if (actionHandler.isSelected() && aCropTool != null) {
            Bitmap source = currentBitmap != null ? currentBitmap : getCurrentBitmap();
            bitmap = aCropTool.cropBitmap(source);
        }

        if (bitmap == null) {
            bitmap = currentBitmap != null ? currentBitmap : getCurrentBitmap();
        }

        if (bitmap != null) {
            // The previous cached bitmap is recycled before the field is overwritten.
            BitmapUtils.recycle(cachedBitmap2);

            cachedBitmap2 = BitmapUtils.copy(bitmap);

            // The effect is loaded only when the copy produced a bitmap.
            if (cachedBitmap2 != null) {
                loadSpecialEffectOnce(1);
            }
        }
    }

    private File createImageFile() throws IOException {
        // File.createTempFile appends its own random digits between the prefix and ".jpg". Two
        // captures within the same second therefore still get distinct names.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera" );

        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remember the directory the photo is stored in
        cachedName = storageDir.getPath();
        return image;
    }

    private void onApplyClicked() {
        // Apply is ignored while brush mode is on, and brush effects are never applied from here.
        if (brushMode) return;

        // The collage view is applied without checking currentEffect2.
        if (selectedViewId == R.id.i) {
            ImageCache.getCollageMaker().setApplied(true);
            applyPendingEffect();
        } else if (currentEffect2 == null) {
            showMessage(getResources(), getString(R.string.a3));
        } else if (currentEffect2.effectType != ImageEffect.EffectType.Effectbrush) {
            currentEffect2.setApplied(true);
            hideToolPanels();
            applyPendingEffect();
        }
    }

    private void hideToolPanels() {
        storeFilterParams(currentEffect2);
    }

    public static Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The square side is the shorter edge, and the offset centres it on the longer one. A
        // 400x300 bitmap gives a 300x300 crop from x 50; a 300x400 bitmap gives a 300x300 crop
        // from y 50.
        int newSize = height > width ? width : height;
        // When the bitmap is taller than wide this reduces to the width, so the crop height always
        // equals newSize.
        int cropHeight = height > width ? height - (height - width) : height;
        int xOffset = (width - height) / 2;
        int yOffset = (height - width) / 2;
        int x = xOffset < 0 ? 0 : xOffset;
        int y = yOffset < 0 ? 0 : yOffset;

        return Bitmap.createBitmap(bitmap, x, y, newSize, cropHeight);
    }

    // Stores the effect's parameters, serialized to a string, under its effect type
    private void storeFilterParams(ImageEffect effect) {
        Log.e(".....aFilter != null", (effect != null) + ".........");
        if (effect == null) return;

        // Text, speech bubble, clip art and shape tools each store under one fixed key whatever
        // their specific effect type. A later tool of the same family therefore overwrites the
        // earlier parameters, while other effects are keyed by their own type.
        if (effect.isTextTool()) {
            Log.e(".....aFilter.isText()", effect.isTextTool() + ".........");
            effectNames.put(ImageEffect.EffectType.Text, effect.serialize());
        } else if (effect.isSpeechBubbleTool()) {
            effectNames.put(ImageEffect.EffectType.SpeechBubble, effect.serialize());
        } else if (effect.isClipArtTool()) {
            effectNames.put(ImageEffect.EffectType.ClipArt1, effect.serialize());
        } else if (effect.isShapeTool()) {
            effectNames.put(ImageEffect.EffectType.Shape1, effect.serialize());
        } else {
            effectNames.put(effect.effectType, effect.serialize());
        }
    }

    private void runImageTask(boolean saveResult) {
        try {
            if (brushMode) return;
            // The progress dialog is shown before either task starts. True runs ProcessImageTask
            // and false runs ApplyChangesTask; nothing runs in brush mode.
            progressDialog.show();
            if (saveResult) {
                new ProcessImageTask().execute("");
            } else {
                new ApplyChangesTask().execute("");
            }
        } catch (Exception e) {
            Log.e("Error:", e.toString());
        }
    }

    private void releaseInsertedImage() {
        if (insertedImage != null) {
            insertedImage.releaseBitmaps();
            // The field is cleared after release so the released layer is not used again.
            insertedImage = null;
        }
    }

    private Uri saveBitmapToUri(Bitmap bitmap, boolean hasWatermark) {
        // When colorsApplied is set, the bitmap is saved as passed in. Otherwise a copy is saved
        // and then recycled; the caller's bitmap is not recycled here in either case.
        if (colorsApplied) return saveBitmap(bitmap, hasWatermark);

        Bitmap editableBitmap = BitmapUtils.copy(bitmap);
        int width = editableBitmap.getWidth();
        int height = editableBitmap.getHeight();
        Canvas canvas = new Canvas(editableBitmap);

        Paint watermarkPaint = new Paint();
        try {
            watermarkPaint.setColor(Color.argb(80, 0, 0, 0));
            watermarkPaint.setAntiAlias(true);
            watermarkPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            watermarkPaint.setTextSize(100);
        } catch (Exception e) {
        }

        try {
            Rect textBounds = new Rect();

            Uri resultUri = saveBitmap(editableBitmap, hasWatermark);
            BitmapUtils.recycle(editableBitmap);
            return resultUri;
        } catch (Exception e) {
            // A failure while saving yields null instead of a thrown exception.
            return null;
        }
    }

    private void pasteEffect() {
        if (cachedBitmap2 == null) return;

        insertFileImage(BitmapUtils.copy(cachedBitmap2), -1);

    }

    private void openParametersActivity() {
        currentEffect2 = ImageCache.getCollageMaker();

        currentEffect2 = ImageCache.getCollageMaker();

        Intent intent = new Intent(context, ParametersActivity.class);
        intent.putExtra("EFFECT_TYPE", currentEffect2.effectType);
        intent.putExtra("PARAMETERS", currentEffect2.serialize());
        // The result comes back under request code 14.
        startActivityForResult(intent, 14);
    }

    public static Bitmap centerCropBitmap(Bitmap source, int targetWidth, int targetHeight) {
        int originalWidth = source.getWidth();
        int originalHeight = source.getHeight();

        float scaleX = (float) targetWidth / originalWidth;
        float scaleY = (float) targetHeight / originalHeight;

        int x = 0;
        int y;
        float newWidth = targetWidth;
        float newHeight = targetHeight;

        // The larger scale factor wins, so the scaled image covers the target in both directions
        // and only the overflowing axis is cropped. For a 400x300 source and a 200x200 target,
        // scaleY 0.667 wins, the image is scaled to 266x200 and the crop starts at x 33.
        if (scaleX > scaleY) {
            float scaledHeight = originalHeight * scaleX;
            y = (int) ((scaledHeight - newHeight) / 2.0f);
            newHeight = scaledHeight;
        } else {
            float scaledWidth = scaleY * originalWidth;
            x = (int) ((scaledWidth - newWidth) / 2.0f);
            newWidth = scaledWidth;
            y = 0;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, (int) newWidth, (int) newHeight, true);
        // These calls throw when currentBitmap or ImageCache.resultBitmap is null, so both must be
        // set before this method runs.
        currentBitmap.getHeight();
        ImageCache.resultBitmap.getHeight();
        // Crop the center
        return Bitmap.createBitmap(scaledBitmap, x, y, targetWidth, targetHeight);
    }
}
