/*
 * Paints a two-panel picture twice the input's height: a background in color 1, a tilted block in
 * color 3, and over them two thresholded versions of the input. The lower version is mirrored,
 * narrowed and drawn at 80% opacity. The threshold value and colors are copied into a shared
 * ThresholdEffect before each pass, so its settings change on every call. Any exception yields
 * null.
 */
package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.effects.threshold.ThresholdEffect;
import app.imagefilter.OrientationFilter;
import util.BitmapUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;

/**
 * Brooklyn Bridge.
 */
public class BrooklynBridge2Filter extends BaseWarholFilter {

  ThresholdEffect innerFilter = new ThresholdEffect();

  public BrooklynBridge2Filter() {

    effectType = ImageEffect.EffectType.BrooklynBridge2;

    intParameters[0] = new ThresholdParameter();

    extraParameters = new ColorParameter[4];

    int c = 0;
    extraParameters[c++] = new ColorParameter(0, 0, 0);        // choice 0 = black
    extraParameters[c++] = new ColorParameter(192, 32, 32);      // background fill
    extraParameters[c++] = new ColorParameter(255, 200, 0);       // choice 2 = yellow
    extraParameters[c++] = new ColorParameter(16, 32, 128);    // choice 3 = dark bluish purple

    //  activate color selection in threshold filter
    innerFilter.boolParameters[1].enabled = true;
  }

  /**
   * Applies effect to input image generating new modified image.
   *
   * @param input input image used by effect that is NOT MODIFIED by filter
   * @return new image containing modified output
   */
  @Override
  public Bitmap applyTo(Bitmap input) {

    try {
      Bitmap scaledInputBmp = null;

      // Only marks that input now points to a downscaled copy, which is recycled at the end.
      Integer scaledInput = null;
      if (needsDownscale(input)) {
        scaledInput = 1;
        scaledInputBmp = BitmapUtils.downscale(input);
        input = scaledInputBmp;
      }

      Rect inputRect = cropRect(input);

      int w = inputRect.width();
      int h = inputRect.height();

      Bitmap combinedBmp = BitmapUtils.createBitmap(w, h * 2, extraParameters[1].getColor(), false);

      Paint brush = new Paint();
      brush.setStyle(Paint.Style.FILL);
      brush.setColor(extraParameters[3].getColor());
      brush.setAntiAlias(true);

      Canvas canvas = new Canvas(combinedBmp);

      canvas.save();

      // The block is a w by 2h rectangle shifted left by w/5 and up by h/2, then turned 6 degrees;
      // with w = 300 and h = 200 it starts at (-60, -200).
      canvas.translate(-w / 5, -h * 2 / 4);
      canvas.rotate(6f);

      canvas.drawRect(new Rect(0, 0, w, h * 2), brush);

      // Restoring undoes the shift and turn, so the bitmaps below are placed in plain canvas
      // coordinates.
      canvas.restore();

      innerFilter.intParameters[0].setValue(intParameters[0].getValue());

      // generate threshold in colors 0 and 2
      innerFilter.boolParameters[0].enabled = false;
      innerFilter.choiceParameters[0].setColor(extraParameters[0].getColor());

      Bitmap b1 = innerFilter.applyTo(input);
      Bitmap b1crop = BitmapUtils.crop(b1, inputRect);
      BitmapUtils.recycle(b1);

      // Unlike the first pass, the second runs with boolParameters[0] enabled and color 2.
      innerFilter.boolParameters[0].enabled = true;
      innerFilter.choiceParameters[0].setColor(extraParameters[2].getColor());

      Bitmap b2 = innerFilter.applyTo(input);
      Bitmap b2crop = BitmapUtils.crop(b2, inputRect);
      BitmapUtils.recycle(b2);

      OrientationFilter effect = new OrientationFilter(ImageEffect.EffectType.FlipHorizontal);
      Bitmap mirror = effect.applyTo(b2crop);

      BitmapUtils.recycle(b2crop);

      canvas.drawBitmap(b1crop, 0, 0, brush);
      BitmapUtils.recycle(b1crop);

      // An alpha of 204 out of 255 draws the mirrored image at 80% opacity, letting the background
      // and block show through.
      brush.setAlpha(204);
      // m is a fifteenth of the width, and the same x range, m to width - 2m, is both copied and
      // placed in the bottom panel. A 300-wide mirror is cut to x 20..260, leaving a 20 px
      // background gap on the left and 40 px on the right.
      int m = mirror.getWidth() / 15;
      canvas.drawBitmap(mirror,
        new Rect(m, 0, mirror.getWidth() + m - m * 3, mirror.getHeight()),
        new Rect(m, mirror.getHeight(), mirror.getWidth() + m - m * 3, mirror.getHeight() * 2),
        brush);

      BitmapUtils.recycle(mirror);

      if (scaledInput != null) {
        BitmapUtils.recycle(input);
      }

      return combinedBmp;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Randomizes the parameters associated with this filter.
   */
  @Override
  public void randomize(boolean bright) {
    // One time in four each color is picked on its own; otherwise entries 0, 2, 4 and 1 of one
    // random palette are used, which keeps them related.
    boolean autoGen = randomChance(25);

    if (autoGen) {
      extraParameters[0].setColor(PantoneColorPicker.randomDarkColor(random));
      extraParameters[1].setColor(PantoneColorPicker.randomPaletteColor(random));
      extraParameters[2].setColor(PantoneColorPicker.randomLightColor(random));
      extraParameters[3].setColor(PantoneColorPicker.randomPaletteColor(random));
    } else {
      int[] palette = ColorPalette2.randomPalette(random, true);

      extraParameters[0].setColor(palette[0]);
      extraParameters[1].setColor(palette[2]);
      extraParameters[2].setColor(palette[4]);
      extraParameters[3].setColor(palette[1]);
    }
  }
}
