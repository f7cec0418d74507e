/*
 * Builds a two-panel Brooklyn Bridge picture twice the input's height. Colored blocks are painted
 * into separate top and bottom bitmaps and stacked onto one canvas. Two thresholded versions of
 * the input are then drawn over them, the lower one mirrored left to right. The threshold value
 * and colors are handed to one shared ThresholdEffect before each pass.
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
import vmd.zalleza.colorspace.PantoneColorPicker;

/**
 * Brooklyn Bridge.
 */
public class BrooklynBridge1Filter extends BaseWarholFilter {

  /**
   * Reused by every applyTo call; its threshold value, flag and color are overwritten before each
   * pass, so settings carry over between passes and calls.
   */
  ThresholdEffect innerFilter = new ThresholdEffect();

  public BrooklynBridge1Filter() {

    effectType = ImageEffect.EffectType.BrooklynBridge1;

    intParameters[0] = new ThresholdParameter();

    // Index 1 fills every panel's background, 3 and 2 paint the top and bottom blocks, 4 the
    // bottom stripe, and 0 and 2 color the two threshold images.
    extraParameters = new ColorParameter[5];

    int c = 0;
    extraParameters[c++] = new ColorParameter(0, 0, 128);        // choice 0 = dark blue
    extraParameters[c++] = new ColorParameter(192, 0, 0);      // choice 1 = red
    extraParameters[c++] = new ColorParameter(255, 0, 128);       // choice 2 = pink
    extraParameters[c++] = new ColorParameter(255, 255, 96);    // choice 3 = yellow
    extraParameters[c++] = new ColorParameter(0, 128, 255);    // choice 4 = light blue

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

      if (needsDownscale(input)) {
        scaledInputBmp = BitmapUtils.downscale(input);
        input = scaledInputBmp;
      }

      Rect inputRect = cropRect(input);

      int w = inputRect.width();
      int h = inputRect.height();

      // The output is two crop-sized panels stacked vertically; for example, a 270x270 crop gives
      // a 270x540 bitmap.
      Bitmap combinedBmp = BitmapUtils.createBitmap(w, h * 2, extraParameters[1].getColor(), false);

      Bitmap bottomBmp = BitmapUtils.createBitmap(w, h, extraParameters[1].getColor(), false);
      Bitmap topBmp = BitmapUtils.createBitmap(w, h, extraParameters[1].getColor(), false);

      Paint brush = new Paint();
      brush.setStyle(Paint.Style.FILL);
      brush.setColor(extraParameters[3].getColor());
      brush.setAntiAlias(true);

      Canvas canvas = null;

      // draw color blocks for top bridge and lines

      canvas = new Canvas(topBmp);
      int h2 = h * 2;

      canvas.translate(w * 18 / 270, h2 / 2);

      // The origin sits on the panel's bottom edge (h2 / 2 equals h), 18/270 of the width in.
      // Turning by -86 degrees points the rectangle's x axis almost straight up. The block
      // therefore rises from the bottom, h*234/270 tall and w*242/270 wide.
      canvas.rotate(-86f);

      canvas.drawRect(
        new Rect(0, 0,
          h * 234 / 270,
          w * 242 / 270),

        brush);

      brush.setColor(extraParameters[2].getColor());

      canvas = new Canvas(bottomBmp);

      canvas.translate(w * 18 / 270, 0);

      canvas.rotate(4f);

      canvas.drawRect(
        new Rect(0, 0,
          w * 242 / 270,
          h2),

        brush);

      canvas = new Canvas(bottomBmp);
      canvas.translate(w * 18 / 270, 0);
      canvas.rotate(-86f);

      canvas.drawRect(new Rect(0, 0, h2, w * 242 / 270), brush);

      canvas = new Canvas(bottomBmp);
      brush.setAntiAlias(false);
      brush.setColor(extraParameters[4].getColor());
      // A hard-edged stripe without anti-aliasing spans the panel's full height; with w = 270 it
      // runs from x = 18 to x = 228.
      canvas.drawRect(new Rect(w * 18 / 270, 0,   // left, top
        w * 18 / 270 + w * 210 / 270,    // right
        h2 / 2 + 1), brush);

      // combine top and bottom

      canvas = new Canvas(combinedBmp);
      canvas.drawBitmap(topBmp, 0, 0, null);
      canvas.drawBitmap(bottomBmp, 0, topBmp.getHeight(), null);

      BitmapUtils.recycle(topBmp);
      BitmapUtils.recycle(bottomBmp);

      // now apply threshold with color

      innerFilter.intParameters[0].setValue(intParameters[0].getValue());

      // generate threshold in colors 0 and 2
      innerFilter.boolParameters[0].enabled = false;
      innerFilter.choiceParameters[0].setColor(extraParameters[0].getColor());

      Bitmap b1 = innerFilter.applyTo(input);
      // The threshold runs on the whole input and is then cut to cropRect, so both passes match
      // the w by h panel size.
      Bitmap b1crop = BitmapUtils.crop(b1, inputRect);
      BitmapUtils.recycle(b1);

      innerFilter.boolParameters[0].enabled = false;
      innerFilter.choiceParameters[0].setColor(extraParameters[2].getColor());

      Bitmap b2 = innerFilter.applyTo(input);
      Bitmap b2crop = BitmapUtils.crop(b2, inputRect);
      BitmapUtils.recycle(b2);

      // Only the downscaled copy is recycled; when no downscale happened, input is the caller's
      // bitmap and stays untouched.
      if (scaledInputBmp != null) {
        BitmapUtils.recycle(scaledInputBmp);
      }

      OrientationFilter effect = new OrientationFilter(ImageEffect.EffectType.FlipHorizontal);
      Bitmap mirror = effect.applyTo(b2crop);

      BitmapUtils.recycle(b2crop);

      // canvas still draws into combinedBmp here, and the brush's alpha applies to the bitmap.
      canvas.drawBitmap(b1crop, 0, 0, brush);
      BitmapUtils.recycle(b1crop);

      canvas.drawBitmap(mirror, 0, mirror.getHeight(), brush);
      BitmapUtils.recycle(mirror);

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

    // Each of the five colors first gets a random palette pick; colors 0 and 3 are then replaced
    // with a dark and a light pick.
    for (ColorParameter clr : extraParameters) {
      clr.setColor(PantoneColorPicker.randomPaletteColor(random));
    }

    // dark and light picks for colors 0 and 3

    extraParameters[0].setColor(PantoneColorPicker.randomDarkColor(random));

    extraParameters[3].setColor(PantoneColorPicker.randomLightColor(random));
  }
}
