package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import app.effects.threshold.GrayscaleFilter;
import util.BitmapUtils;
import util.CanvasUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.OpacityParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;

/**
 * Andy Warhol Poster effects.
 * The Threshold setting adjusts how much of the image is drawn in the
 * foreground color.
 * Opacity adjusts how much the foreground color covers the background.
 * The background is made of colored polygons whose layout depends on
 * the effect type.
 */
public class PosterFilter extends ImageEffect {

	/**
	 * effType selects both the default background colors and which layout drawPosterShapes draws:
	 * Sachiko1 or the other one.
	 */
	public PosterFilter(ImageEffect.EffectType effType) {
        effectType = effType;
		intParameters[0] = new ThresholdParameter();
		intParameters[1] = new OpacityParameter(80);
		choiceParameters[0] = new ColorParameter("Foreground", 0xFF000000);
        extraParameters = new ColorParameter[4];
		if (effType == EffectType.Sachiko1) {
			extraParameters[0] = new ColorParameter(0xff, 0x80, 0xb0);
			extraParameters[1] = new ColorParameter(0xff, 0xa0, 0x90);
			extraParameters[2] = new ColorParameter(0xff, 0x80, 0x00);
			extraParameters[3] = new ColorParameter(0x0a, 0x8c, 0xa0);
		}
		else {
			extraParameters[0] = new ColorParameter(0x96, 0x80, 0xc0);
			extraParameters[1] = new ColorParameter(0xff, 0x00, 0x60);
			extraParameters[2] = new ColorParameter(0xff, 0xe4, 0x40);
			extraParameters[3] = new ColorParameter(0xc0, 0x40, 0x40);
		}
    }

    /**
     * Draw basic Warhol poster shapes onto the selected image.
     *
     * @param bitmap The Bitmap to be modified
     */
    private void drawPosterShapes(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas;
        
        // extraParameters[3] fills the whole bitmap and shows wherever no polygon lands. Later
        // polygons cover earlier ones.
        bitmap.eraseColor(extraParameters[3].getColor());
        canvas = new Canvas(bitmap);

        // Corners are fractions of a reference layout: 680x906 for Sachiko1, 692x922 otherwise.
        // For a 1000-wide bitmap, 358/680 gives x = 526 after integer division. Points at -1 sit
        // just outside the bitmap so the shapes reach its top and left edges.
        if (effectType == EffectType.Sachiko1) {
            // Full-height diagonal on the left
            PointF[] p0 = new PointF[] {
                    new PointF(-1, -1), new PointF(width*358/680, -1),
                    new PointF(width*406/680, height), new PointF(-1, height)};
            CanvasUtils.drawPolygon(canvas, p0, extraParameters[2].getColor());

            // Upper left diagonal
            p0 = new PointF[] {
                    new PointF(-1, -1), new PointF(width*408/680, -1),
                    new PointF(width*446/680, height*494/906), new PointF(-1, height*526/906)};
            // Covers the top part of the left shape, down to about height*494/906.
            CanvasUtils.drawPolygon(canvas, p0, extraParameters[0].getColor());

            // Upper right diagonal
            p0 = new PointF[] {
                    new PointF(width*406/680, -1), new PointF(width, -1),
                    new PointF(width, height*456/906), new PointF(width*392/680, height*444/906)};
            // Drawn last, so it covers the right tip of the upper left shape, which reaches x =
            // 446/680.
            CanvasUtils.drawPolygon(canvas, p0, extraParameters[1].getColor());
            return;
        }
        // Draw full-height left shape
        PointF[] p0 = new PointF[] {
                new PointF(-1, -1), new PointF(width*242/692, -1),
                new PointF(width*336/692, height), new PointF(-1, height)};
        CanvasUtils.drawPolygon(canvas, p0, extraParameters[2].getColor());

        // Draw upper right shape
        p0 = new PointF[] {
                new PointF(width*321/692, -1), new PointF(width, -1),
                new PointF(width, height*565/922), new PointF(width*321/692, height*535/922)};
        CanvasUtils.drawPolygon(canvas, p0, extraParameters[1].getColor());

        // Draw upper left rectangle
        p0 = new PointF[] {
                new PointF(-1, -1), new PointF(width*322/692, -1),
                new PointF(width*322/692, height*560/922), new PointF(-1, height*560/922)};
        // Drawn last and reaching x = 322/692, one column past the upper right shape's 321/692
        // edge, so no gap is left between them.
        CanvasUtils.drawPolygon(canvas, p0, extraParameters[0].getColor());
    }
    
    /**
     * Make an Andy Warhol poster from an image.
     * The poster background is drawn from colored polygons.
     * Dark parts of the image are drawn in the foreground color over it.
     * 
     *  threshParam sets the lightness below which the foreground color is used
     *  opacity is the intensity of the foreground color, from 0% to 100%
     * 
     * @param srcBitmap The source image.
     * @return a processed image.
     */
    @Override
    public Bitmap applyTo(Bitmap srcBitmap) {
		if (srcBitmap == null) {
			return null;
		}
		try {
            // resultBitmap must keep the source's size, since both pixel arrays are read with
            // srcWidth and srcHeight.
            Bitmap resultBitmap = BitmapUtils.copy(srcBitmap);
            drawPosterShapes(resultBitmap);

	        int srcWidth = srcBitmap.getWidth();
	        int srcHeight = srcBitmap.getHeight();
	        int[] srcPixels = new int[srcWidth * srcHeight];
	        srcBitmap.getPixels(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

	        int[] resultPixels = new int[srcWidth * srcHeight];
	        resultBitmap.getPixels(resultPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

			int threshParam = intParameters[0].getValue();
			int opacity = intParameters[1].getValue();
			int invOpacity = 100 - opacity;
			int red1 = choiceParameters[0].getRed(); 
			int grn1 = choiceParameters[0].getGreen(); 
			int blu1 = choiceParameters[0].getBlue(); 

            // Color weights used to convert to grayscale.
            float[] redWeights = GrayscaleFilter.redWeights();
            float[] greenWeights = GrayscaleFilter.greenWeights();
            float[] blueWeights = GrayscaleFilter.blueWeights();
            
            // Only pixels darker than the threshold change; the others keep the poster background.
            for (int i = 0; i < srcPixels.length; i++) {
            	int color1 = srcPixels[i];
            	// Convert to grayscale
				float red0 = redWeights[(color1 >> 16) & 0xff] +
		                greenWeights[(color1 >> 8) & 0xff] +
		                blueWeights[color1 & 0xff];
		        // red0 holds the gray level summed from the three weight tables, not a red
		        // channel. It is truncated before the comparison.
		        if ((int)red0 < threshParam) {
		        	int red2 = red1, grn2 = grn1, blu2 = blu1;
		        	
		        	// The blend is in percent. Opacity 80 with foreground 0 and background 200
		        	// gives (0*80 + 200*20)/100 = 40. At 100 the foreground is used as is.
		        	if (opacity < 100) {
		        		int color0 = resultPixels[i];
		        		red2 = (red1 * opacity + ((color0 >> 16) & 0xff) * invOpacity)/100;
		        		grn2 = (grn1 * opacity + ((color0 >> 8) & 0xff) * invOpacity)/100;
		        		blu2 = (blu1 * opacity + (color0 & 0xff) * invOpacity)/100;
		        	}
		        	// Alpha comes from the source pixel, not from the poster background.
		        	resultPixels[i] = (color1&0xff000000) | 
		        		((red2 <<16)&0x00ff0000) | ((grn2 << 8) & 0x0000ff00) | (blu2&0x000000ff);
		        }
            }
            // Copy the pixels back over to the result bitmap
            resultBitmap.setPixels(resultPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

            return resultBitmap;
		}
		catch (Exception ex) {
			
		}
		// Any exception returns null.
		return null;
    }

    @Override
    public void randomize(boolean toDefault) {
        // Opacity is reset to 80, the constructor's default; the threshold is left as it is.
        intParameters[1].setValue(80);
        int[] colors = ColorPalette2.randomPalette(random, true);
        if (randomChance(75)) {
            choiceParameters[0].setColor(colors[0]);
        }
        else {
            choiceParameters[0].setColor(PantoneColorPicker.randomGray(random));
        }
        // Uses colors 1 to 4, so the palette must hold at least five colors. colors[0] is only
        // ever used for the foreground.
        for (int i = 0; i < extraParameters.length; i++) {
            if (extraParameters[i] != null) extraParameters[i].setColor(colors[i+1]);
        }
    }
}
