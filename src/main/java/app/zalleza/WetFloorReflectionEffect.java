/*
 * Places a vertically flipped, fading copy of the image beneath it on a canvas twice the image
 * height. Tall inputs are first scaled so the doubled height fits the preview limit. The flipped
 * copy's alpha is then reduced row by row toward a vanishing row, and the bottom half is filled
 * with the chosen color unless Transparent is on. Exceptions return null.
 */
package app.zalleza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.imagefilter.OrientationFilter;
import util.BitmapUtils;
import util.CanvasUtils;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;

public class WetFloorReflectionEffect extends ImageEffect {
	
	private OrientationFilter flipFilter;

	public WetFloorReflectionEffect() {
		super();
		flipFilter = new OrientationFilter(EffectType.FlipVertical);
		effectType = EffectType.WetFloorReflection;
		intParameters[0] = new IntParameter("Size", "%", 95, 0, 100);
		intParameters[1] = new OpacityParameter(90);
		boolParameters[0] = new BooleanParameter("Transparent", false);
		choiceParameters[0] = new ColorParameter("Color", Color.WHITE);
	}

	@Override
	public Bitmap applyTo(Bitmap input) {
		Bitmap result = null, inputScaled = null;
    	try {
	    	int width = input.getWidth();
	    	int height = input.getHeight();
	    	
	    	// For example, a preview limit of 2000 and a 1500 by 1200 input give a 1250 by 1000
	    	// working copy.
	    	if(height * 2 > ImageCache.getMaxPreviewSize()) {
	    		height = ImageCache.getMaxPreviewSize() / 2;
	    		width = width * height / input.getHeight();
	    		inputScaled = Bitmap.createScaledBitmap(input, width, height, true);
	    	}

	    	Bitmap flipped = flipFilter.applyTo(inputScaled != null ? inputScaled : input);
	    	int[] pixels = new int[width * height];
    		flipped.getPixels(pixels, 0, width, 0, 0, width, height);
	    	
    		// Rows at or past vanishingY become fully transparent. Size 95 on 1000 rows puts that
    		// row at 950, and Size 0 makes every row transparent.
    		int vanishingY = intParameters[0].getValue() * height / 100;
    		int opacity = intParameters[1].getValue();
	    	for(int y = 0; y < height; y++) {
	    		// Opacity 90 at row 475 of 950 gives 0.45, so an opaque pixel ends with alpha 114.
	    		float alpha = (opacity * (1.0f - (float)y / (float)vanishingY)) / 100.0f;
	    		for(int x = 0; x < width; x++) {
	    			int pixel = pixels[y * width + x];
	    			int newAlpha = (y < vanishingY ? (int)(((pixel >> 24) & 0xff) * alpha) : 0);
	    			pixel = (pixel & 0x00ffffff) | ((newAlpha << 24) & 0xff000000);
	    			pixels[y * width + x] = pixel;
	    		}
	    	}
	    	flipped.setPixels(pixels, 0, width, 0, 0, width, height);
	    	
			result = BitmapUtils.createBlank(width, height * 2);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(inputScaled != null ? inputScaled : input, 0, 0, null);
			if(!boolParameters[0].enabled) {
				// The solid fill goes down before the flipped copy, so the faded rows are drawn
				// over that color.
				CanvasUtils.fillRect(canvas, 0, height, width, height, choiceParameters[0].getColor());
			}
			canvas.drawBitmap(flipped, 0, height, null);
			if(inputScaled != null) {
				inputScaled.recycle();
			}
	    	flipped.recycle();
    	} catch(Exception e) { 
    		return null;
    	}
		return result;
	}
	
	@Override
	public void randomize(boolean apply) {
		super.randomize(apply);
		randomizeIntParamRange(0, 50, 100);
		randomizeIntParamRange(1, 75, 100);
		// Unless randomChance(20) picks white, a further one-in-four draw picks rgb(0, 96, 128),
		// and then a one-in-three draw picks dark gray; otherwise the color stays as it was.
		if(randomChance(20))
			choiceParameters[0].setColor(Color.WHITE);
		else if(random.nextInt(80) < 20)
			choiceParameters[0].setColor(Color.rgb(0, 96, 128));
		else if(random.nextInt(60) < 20)
			choiceParameters[0].setColor(Color.DKGRAY);
	}

}
