package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raccoon.AdManager;

import java.util.HashMap;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.R;
import app.zalleza.Shape.SpeechBubbleShape;

public class MainActivity extends Activity {
    public static int contrast,brightnessValue,pickedColor;
    public  static int paletteRequest;
    public static int activeSliderIndex;
    private static final int REQUEST_PARAMETERS = 10;
    public static boolean isCollageMode;
    public static Canvas canvas;
    private static final String  THRESHOLD_KEY= "THRESHOLD";
    private static final int REQUEST_COLLAGE = 14;
    private static final int MIN_LEVEL=6;
    public static PointF touchPoint;
    public static Bitmap.CompressFormat saveFormat;
    public static TextView statusText;
    public static boolean busy;
    public static ToolsView toolsView;
    public static CircularButton applyButton;
    public static EditText[] textFields;
    public static app.zalleza.File.ImageLayer insertedImage;
    private int selectedViewId;
    public static ColorPaletteView colorPalette;
    public static CircularButton[] colorButtons;
    public static HorizontalListView effectList;
    Dialog dialog;
    private ImageEffect baseEffect;
    public static ImageEffect effectManager;
    public static ImageEffect currentEffect;
    private FrameEffect effectSnapshot;
    public static HashMap<ImageEffect.EffectType, String> effectNames;
    private boolean pendingSave;
    private CircularButton undoButton, adjustButton, cropButton2,cropButton, cropButton3,textButton, undoButton2, saveButton;
    private Bitmap originalBitmap;
    public static LinearLayout collageLayout;
    public static Uri tempUri, originalImageUri;
    private String currentEffectName;
    private String currentText;
    private CropTool effectSettings;
    public static ImageEffect.EffectType selectedEffectType;
    private boolean effectActive;
    private SelectionState actionHandler = new SelectionState();
    public static ImageEffect baseEffect2;
    private boolean brushMode;
    private int brushSize;
    private boolean brushEnabled;
    private int action;
    private static final int BUFFER_SIZE = 8192;
    DiscreteSeekBar intensitySeekBar;
    LinearLayout optionsLayout;
    MainActivity mainActivity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apply button is shown again for every result, even a cancelled one.
        applyButton.setVisibility(View.VISIBLE);
        Log.e("requestCode:", "" + requestCode);
        Log.e("resultCode:", "" + resultCode);
        // A null result for request 1 and a cancelled request 2 both fall back to the first-image
        // handler before the general checks run.
        if (requestCode == 1 && data == null) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 1");
            onFirstImageSelected();
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_CANCELED) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 2");
            Log.e("Camera......null", "" +(data==null));
            onFirstImageSelected();
        }
        if (resultCode == Activity.RESULT_OK && data !=null) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 4");
            String pipet = data.getStringExtra("PIPETTE");
            System.out.println("carable");
            if (requestCode == activeSliderIndex && pickedColor>=0 && pickedColor<colorButtons.length) {
                // "YES" in the PIPETTE extra means the user chose to sample a color from the image
                // instead of picking one; the button path passes false and the palette path passes
                // true.
                if (pipet.equals("YES")){
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 8");
                    returnPipetteResult(false);
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 9");
                    CircularButton iconView = colorButtons[pickedColor];
                    iconView.setButtonColor(data.getIntExtra("COLOR",iconView.getButtonColor()));
                }
            }else {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 5");
                if (requestCode == paletteRequest
                        &&colorPalette!=null){
                    if (pipet.equals("YES")){
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 6");
                        returnPipetteResult(true);
                        // Returns so that a palette pipette result skips the cancel check and all
                        // request-specific handling.
                        return;
                    }
                    colorPalette.setColorAt(pickedColor, data.getIntExtra("COLOR", colorPalette.getColorAt(pickedColor)));
                    colorPalette.invalidate();
                }
            }
        }
        // Any result that is not RESULT_OK only hides the options panel and stops here, so none of
        // the request-specific branches below ever see a cancelled result.
        if (resultCode != Activity.RESULT_OK) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 10");
            optionsLayout.animate().alpha(0);
            optionsLayout.setVisibility(View.GONE);
            return;
        }
        if (requestCode == 5) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 11");
            // The default format is reset on every save result; only a "jpg" extra, compared
            // case-insensitively, switches to JPEG.
            saveFormat = util.FileUtil.DEFAULT_FORMAT;
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 12");
                String format = data.getStringExtra("COMPRESSFORMAT");
                if (format != null && format.equalsIgnoreCase("jpg"))
                    saveFormat = Bitmap.CompressFormat.JPEG;
                // With a pending save the background task runs instead of a direct save.
                if (pendingSave) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 14");
                    runBackgroundTask();
                }else {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 15");
                    saveImage();
                }
            }
        } else if (requestCode == 9) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 16");
            if (data == null)
                return;
            if (effectSettings != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 18");
                effectSettings.parseParams(data.getStringExtra("PARAMETERS"));
                refreshSelection(false);
            }
        } else if (requestCode == 15){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 19");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 20");
                action = data.getIntExtra("ACTION", 0);
                // ACTION 1 opens a file and ACTION 2 refreshes position 2; the default 0 or any
                // other value does nothing.
                if (action == 1) {
                    System.out.println("CCCCCCCCCCCCCCCCCC");
                    openFile();
                } else if (action == 2) {
                    System.out.println("AAAAAAAAAAAAAAAAAAA");
                    refreshPosition(2);
                }
            }

        } else if (requestCode == REQUEST_COLLAGE) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 23");
            if (data !=null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 24");
                ImageCache.getCollageMaker().parseParams(data.getStringExtra("PARAMETERS"));
                applyPendingEffect();
            }
        }  else if (requestCode == 12) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 25");
            if(data!=null&&effectSnapshot!=null){
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 26");
               effectSnapshot.parseParams(data.getStringExtra("PARAMETERS"));
                applyPendingEffect();
            }
        } else if (requestCode == REQUEST_PARAMETERS) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 27");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 28");
                loadEffect(data.getStringExtra("PARAMETERS"));
            }
        }else if (requestCode==11){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 29");
            Log.e("2222222", ".................");
            if (data != null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 30");
                insertedImage.parseParams(data.getStringExtra("PARAMETERS"));
                toolsView.invalidate();
            }
        }else if(requestCode==13){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 31");
            if(data!=null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 32");
                ((SpeechBubbleShape) effectManager).shapeParameters.parseParams(data.getStringExtra("PARAMETERS"));
                toolsView.invalidate();
            }
        }else if (requestCode == 5) {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 33");
            dialog.show();
            currentEffectName = data.getStringExtra("URL");
        }else if (requestCode==4){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 34");
            applyResultBitmap(ImageCache.editedBitmap);
        }else if (requestCode!=3&&requestCode!=8){
            // Requests 1 and 6 take the picture from the returned intent, while 2 and 7 read it
            // from ImageCache.currentFontName.
            if (requestCode == 1 || requestCode == 6 || requestCode == 2 || requestCode == 7) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 45");
                System.out.println("TAPABLE");
                Log.e("4444444", ".................");
                Uri imageUri;
                if (requestCode != 1 && requestCode != 6) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 47");
                    Log.e("6666666", ".................");
                    imageUri=Uri.parse(ImageCache.currentFontName);
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 46");
                    Log.e("5555555", ".................");
                    imageUri = data.getData();
                }
                if(imageUri==null) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 48");
                    Log.e("7777777777", ".................");
                    return;
                }
                // requests 6 and 7 insert the picture as a layer instead of replacing the image
                if (requestCode != 6 && requestCode != 7) {
                    // The old state is cleared only after the new picture loads successfully, so a
                    // failed load keeps the current image and its effect history.
                    if (loadImageFromUri(imageUri)) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 50");
                        Log.e(">>>>>>>>>>>>>>>>>>>>", "<<<<<<<<<<<<<<<<<");
                        Log.e("999999999", ".................");
                        originalImageUri = imageUri;
                        util.FileUtil.clearTemp(tempUri);
                        effectNames.clear();
                        ImageCache.getCollageMaker().releaseBitmaps();
                        // A Collage effect survives the new image. Brush and ColorAccent also drop
                        // their base and current effects before the tool is selected again.
                        if (effectManager != null && effectManager.effectType != ImageEffect.EffectType.Collage) {
                            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 51");
                            if (effectManager.effectType != ImageEffect.EffectType.Effectbrush
                                    && effectManager.effectType != ImageEffect.EffectType.ColorAccent) {
                                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 53");
                                effectManager = null;
                            } else {
                                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 52");
                                effectManager=null;
                                baseEffect=null;
                                currentEffect = null;
                                onToolSelected(R.id.e);
                                onToolSelected(R.id.e);
                            }
                        }
                        setMenuVisible(true);
                    }
                } else {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 49");
                    Log.e("88888888", ".................");
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "OPEN BITMAP 1");
                    insertFileImage(loadBitmap(imageUri),-1);
                    Log.e("<<<<<<<<<<<", ">>>>>>>>>>>>>");
                }
            }
        }else {
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 35");
            String parameters;
            if(data!=null&&effectManager!=null) {
                Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 36");
                parameters=data.getStringExtra("PARAMETERS");
                // This marker is the result sent by onColorsClicked; it opens the Warhol color
                // screen only for portrait effects, and that screen's own result comes back as
                // request 8.
                if(requestCode==3&&parameters.equals("WARHOL_COLORS")){
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 37");
                    if(effectManager.isPortraitEffect()) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 38");
                        Intent i = new Intent(mainActivity, WarholColorsActivity.class);
                        i.putExtra("EFFECT_TYPE", effectManager.effectType);
                        i.putExtra("PARAMETERS", effectManager.serialize());
                        System.out.println("startAct: REQUEST_PARAMETERS_warhol");
                        startActivityForResult(i, 8);
                    }
                }else if(parameters.equals("PIPETTE")) {
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 39");
                    // A COLOR_INDEX of -1 means no color was picked, so the special effect is not
                    // loaded.
                    action = data.getIntExtra("COLOR_INDEX",-1);
                    actionHandler.position=action;
                    actionHandler.effectApplied = data.getBooleanExtra("IS_PALETTE", false);
                    if(action!=-1) {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 40");
                        loadSpecialEffectOnce(2);
                    }
                }else{
                    Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 41");
                    // In brush mode the returned parameters go to a sub-effect created from the
                    // second slider's value, not to effectManager; both paths still apply the
                    // pending effect afterwards.
                    if(brushEnabled&&effectManager.effectType== ImageEffect.EffectType.Effectbrush){
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 42");
                        baseEffect = effectManager.createEffect(effectManager.sliderParameters[1].getValue());
                        if(baseEffect!=null){
                            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 43");
                            baseEffect.parseParams(parameters);
                            brushSize = baseEffect.getLinkedValue(brushSize);
                            contrast = baseEffect.getFirstEnabledValue(contrast);
                           storeFilterParams(baseEffect);
                        }
                    }else {
                        Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 44");
                        Log.e("3333333", ".................");
                        effectManager.parseParams(parameters);
                        brushSize = effectManager.getLinkedValue(brushSize);
                        contrast = effectManager.getFirstEnabledValue(contrast);
                        hideToolPanels();
                    }
                    applyPendingEffect();
                }
            }
        }
        if(effectManager!=null&&effectManager.intParameters[0]!=null){
            Log.d("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ ", "RESULT DEBUG 54");
            // Math.sqrt of the value times itself gives the absolute value, so a parameter of -30
            // shows as 30 on the intensity bar.
            intensitySeekBar.setProgress((int) Math.sqrt(effectManager.intParameters[0].getValue()*effectManager.intParameters[0].getValue()));}
    }

    public void onCancelClicked(View v) {
        optionsLayout.animate().alpha(0).setDuration(500).translationY(0);
        optionsLayout.setVisibility(View.GONE);
        ImageCache.previewView=null;
        // The ColorizeTask starts after the preview view has been cleared.
        new ColorizeTask().execute("");
        isCollageMode=false;
        statusText.setVisibility(View.GONE);
        effectList.setVisibility(View.GONE);
        setLoading(false);}

    public void onCollageClicked(View v) {
        openParametersActivity();
    }

    public void onColorClicked(View v) {
        int buttonId = v.getId();
        pickedColor = -1;

        if (buttonId == R.id.Bk || buttonId == R.id.e5)
            pickedColor = 0;
        else if (buttonId == R.id.Ck || buttonId == R.id.f5)
            pickedColor = 1;
        else if (buttonId == R.id.Dk || buttonId == R.id.g5)
            pickedColor = paletteRequest;
        else if (buttonId == R.id.Ek || buttonId == R.id.h5)
            pickedColor = 3;
        else if (buttonId == R.id.Fk || buttonId == R.id.i5)
            pickedColor = 4;

        // Ids that match no pair leave pickedColor at -1, and no picker opens.
        if (pickedColor >= 0 && colorButtons[pickedColor] != null) {
            Intent i = new Intent(this, ColorPickerActivity.class);
            i.putExtra("COLOR", colorButtons[pickedColor].getButtonColor());
            System.out.println("startAct: REQUEST_OPEN_IMAGE");
            // The picker uses request code 1, so onActivityResult applies the returned color to a
            // button only when activeSliderIndex is also 1.
            startActivityForResult(i, 1);
        }
    }

    public void onColorsClicked(View view) {
        // The result is sent back with the WARHOL_COLORS marker, and onActivityResult handles it
        // under request 3.
        Intent i = new Intent();
        i.putExtra("PARAMETERS", "WARHOL_COLORS");
        setResult(Activity.RESULT_OK, i);
        finish();
    }
    @Override
    public void onBackPressed() {
        // The ad is shown before super, which finishes the activity.
        AdManager.showAd();
        super.onBackPressed();
    }
    /**
     * When a touch on the tools view ends, the adjust button is shown.
     */
    class ToolsViewListener implements ToolsView.ActionUpListener {

        @Override
        public void onActionUp() {
            adjustButton.setVisibility(View.VISIBLE);
        }
    }
}
