/*
 * Produces a water reflection: the image below a horizontal line is replaced with a wavy, fading
 * mirror of the part above it. When Distance is over 50, the input and its flipped copy are first
 * stacked on a taller canvas, scaled down if needed to stay under the preview limit. Each pixel
 * below the line then samples a displaced position, and the result either keeps the sampled color
 * with a new alpha or blends it over the background color. Failures are logged and give null.
 */
package app.zalleza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import app.imagefilter.OrientationFilter;
import util.BitmapUtils;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

public class WaterReflectionEffect extends ImageEffect {
	
	private OrientationFilter flipFilter;

	public WaterReflectionEffect() {
		super();
		flipFilter = new OrientationFilter(EffectType.FlipVertical);
		effectType = EffectType.WaterReflection;
		intParameters[0] = new IntParameter("Distance", "%", 90, 0, 100);
		intParameters[1] = new IntParameter("Frequency", 10, 1, 100);
		intParameters[2] = new IntParameter("Duration", 100, 1, 200);
		intParameters[3] = new IntParameter("Distort", 20, -100, 100);
		boolParameters[0] = new BooleanParameter("Transparent", false);
		choiceParameters[0] = new ColorParameter("Color", Color.rgb(0, 96, 128));
	}

	@Override
	public Bitmap applyTo(Bitmap input) {
		Bitmap result = null;
    	try {
	    	int width = input.getWidth();
	    	int height = input.getHeight();
	    	int distance = intParameters[0].getValue();
	    	boolean transparent = boolParameters[0].enabled;
	    	int backRed = choiceParameters[0].getRed();
	    	int backGreen = choiceParameters[0].getGreen();
	    	int backBlue = choiceParameters[0].getBlue();

	    	Bitmap source;
	    	if(distance > 50) {
	    		int distanceMinusOne = distance - 1;
	    		// Height of the stacked canvas: a 100 px input at Distance 90 gives 100*2*89/100 =
	    		// 178 px.
	    		int reflectedHeight = height * 2 * distanceMinusOne / 100;
	    		Bitmap inputScaled = null;
	    		// Keep the image with its reflection within the preview size limit
	    		if(reflectedHeight > ImageCache.getMaxPreviewSize()) {
	    			// Solves the input height back from the limited stacked height, then scales
	    			// the width in proportion to keep the aspect ratio.
	    			height = BitmapUtils.getScaledSize(width, reflectedHeight).y * 100 / 2 / distanceMinusOne;
	    			width = width * height / input.getHeight();
	    			inputScaled = Bitmap.createScaledBitmap(input, width, height, true);
	    		}
	    		source = BitmapUtils.createBitmap(width, height * 2 * distanceMinusOne / 100, -1, false);
	    		Bitmap flipped = flipFilter.applyTo(inputScaled == null ? input : inputScaled);
	    		Canvas canvas = new Canvas(source);
	    		canvas.drawBitmap(inputScaled != null ? inputScaled : input, 0, 0, null);
	    		// The flipped copy starts right below the original, and the canvas height cuts it
	    		// off: at 178 px only 78 of 100 flipped rows fit.
	    		canvas.drawBitmap(flipped, 0, height, null);
	    		flipped.recycle();
	    		if(inputScaled != null) {
	    			inputScaled.recycle();
	    		}
	    		width = source.getWidth();
	    		height = source.getHeight();
	    	} else {
	    		source = BitmapUtils.copy(input);
	    	}
	    	
	    	int[] pixels = new int[width * height];
	    	int[] resultPixels = new int[width * height];
    		source.getPixels(pixels, 0, width, 0, 0, width, height);

    		int distort = intParameters[3].getValue();
	    	double distortFactor = distort + 2.0;
	    	double decreaseFactor = intParameters[2].getValue() / 50.0;
	    	double wavePosition = width * 50.0 / 100.0;
	    	// The line sits at Distance percent of the height, capped at 50 percent, so the 178 px
	    	// canvas puts it at row 89.
	    	double lineY = (distance > 50 ? 50 : distance) * height / 100.0;
	    	// Integer division happens before widening: a height of 178 and Frequency 10 give 17.
	    	double waveScale = height / intParameters[1].getValue();
	    	
	    	for(int y = 0; y < height; y++) {
	    		for(int x = 0; x < width; x++) {
	    			if((double)y <= lineY) {
	    				resultPixels[y * width + x] = pixels[y * width + x];
	    			} else {
	    				double waveLength = waveScale * ((double)y - lineY) / lineY;
	    				// At the line itself waveLength is 0, so a tiny value is used instead to
	    				// avoid dividing by zero inside the sine.
	    				if(waveLength == 0) waveLength = 0.00001;
	    				float newYF = (float)(Math.sin((x + wavePosition) / waveLength) * distortFactor);
	    				// Mirrors y across the line, so with the line at 89 row 90 maps to about
	    				// 88, adds the wave offset, and then wraps by one height if the result is
	    				// out of range.
	    				float newY = (float)((float)(waveLength * Math.sin(0.0) + newYF) + (lineY * 2.0 - (double)y));
	    				if (newY < 0) newY = newY + height;
	    				if(newY >= height) newY = newY - height;
	    				float newX = (float)x + newYF;
	    				if(newX < 0) newX = (float)x - newYF;
	    				if(newX >= width) newX = (float)x - newYF;
	    				int originalColor = pixels[y * width + x];
	    				int newColor = bilinearSample(pixels, width, height, newX, newY, originalColor);
	    				double backAlpha = (double)Color.alpha(newColor);
	    				// The fade factor is 1 at the line and reaches 0 at Duration/50 times
	    				// lineY. With the default Duration of 100 and lineY at 89, row 133 keeps
	    				// about half the sampled alpha.
	    				double alpha = (decreaseFactor * lineY - (double)y) / lineY;
	    				alpha = backAlpha * alpha;
	    				alpha = alpha > 255 ? 255 : alpha;
	    				alpha = alpha < 0 ? 0 : alpha;
	    				// Transparent mode keeps the sampled RGB and replaces only the alpha;
	    				// otherwise the color is blended over the background and made opaque.
	    				if(transparent) {
	    					resultPixels[y * width + x] = newColor & 0x00ffffff | (((int)alpha << 24) & 0xff000000);
	    				} else {
	    					alpha /= 255;
	    					double oneMinusAlpha = 1.0 - alpha;
	    					int red = (int)(((newColor >> 16) & 0x000000ff) * alpha + backRed * oneMinusAlpha);
	    					int green = (int)(((newColor >> 8) & 0x000000ff) * alpha + backGreen * oneMinusAlpha);
	    					int blue = (int)((newColor & 0x000000ff) * alpha + backBlue * oneMinusAlpha);
	    					resultPixels[y * width + x] = 0xff << 24 | (red << 16) & 0x00ff0000 | (green << 8) & 0x0000ff00 | blue & 0x000000ff;
	    				}
	    			}
	    		}
	    	}
			source.recycle();
	    	result = Bitmap.createBitmap(resultPixels, width, height, Bitmap.Config.ARGB_8888);
    	} catch(Exception e) { 
    		Log.e("WaterReflectionEffect", "Failed to apply water reflection", e);
    	}
		return result;
	}
	
	@Override
	public void randomize(boolean apply) {
		super.randomize(apply);
		randomizeIntParamRange(0, 50, 100);
		randomizeIntParamRange(1, 5, 20);
		randomizeIntParamRange(2, 100, 150);
		randomizeIntParamRange(3, -40, 40);
		// The background gets red 0, green 64 to 128 and blue 96 to 160.
		choiceParameters[0].setColor(Color.rgb(0, 64 + random.nextInt(65), 96 + random.nextInt(65)));
	}

}
