/*
 * Redraws the image as grids of small cube or sphere projections of its own cells, drawn from the
 * smallest size to the largest over a chosen background. Landscape input is rotated 90 degrees
 * first and 270 degrees back at the end, so the layout always works on an image no wider than it
 * is tall. The source alpha is then copied onto the result.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import app.projection.CubeFilter;
import app.projection.ProjectionMapper;
import app.imagefilter.OrientationFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.OpacityParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PaintFactory;

public class GalateaEffect extends ImageEffect
{ 
 private CubeFilter cubeFilter = new CubeFilter();
   
//#############################################//
 
// Constructor //
 
//#############################################//
 
 public GalateaEffect()
 {
  effectType = EffectType.Galatea;
  intParameters[0] = new OpacityParameter(40);
  boolParameters[0] = new BooleanParameter("Cubes", false); 

  choiceParameters[0] = new BackgroundColorParameter(0xFF0080FF); 
  sliderParameters[0] = new ChoiceParameter("Background", 3, new String[] {"Color", "Transparent", "Image", "Dali Style"}, false);

  cubeFilter.boolParameters[0].enabled = true;
 }

//#############################################//

 public Bitmap applyTo(Bitmap bitmap)
 {
  if(bitmap==null)
  {
   return null;
  }
  
  try
  {
   Bitmap source = bitmap;

   int w = bitmap.getWidth();
   int h = bitmap.getHeight();

   Integer rotate = w>h? Integer.valueOf(1) : null;

   if(rotate!=null)
   {
    source = new OrientationFilter(EffectType.Rotate90).applyTo(bitmap);
    w = source.getWidth();
    h = source.getHeight();
   }
   
   int background = sliderParameters[0].getIndex();

   // The transparent choice starts from a blank bitmap; every other choice starts from a copy of
   // the source.
   Bitmap result = background==1? BitmapUtils.createBlank(w, h) : BitmapUtils.copy(source);
   
   Canvas canvas = new Canvas(result);

   if(background==0)
   {
    int percentage = this.intParameters[0].getValue();
    
    if(percentage > 0)
    {
     int color = choiceParameters[0].getColor();
     Paint paint = PaintFactory.createPaint(color, false);
     
     // The opacity percentage becomes an alpha value; 40 gives 102.
     int alpha = percentage*255/100;
     paint.setAlpha(alpha);
     canvas.drawRect(new Rect(0, 0, w, h), paint);
    }
   }
   else if(background==1) // Clear //
   {
    ;
   }
   else if(background==2) // Image //
   {
    ;
   }
   else if(background==3)
   {
    // Gradient background //

    LinearGradient gradient = new LinearGradient(w/2, 0, w/2, h, Color.argb(192, 0, 32, 128), Color.argb(192, 99, 184, 255), Shader.TileMode.CLAMP);
    Paint paint = new Paint();
    paint.setShader(gradient);
    canvas.drawRect(new Rect(0, 0, w, h), paint);
   }

   Paint paint = new Paint();
   paint.setAntiAlias(true);
  
   ProjectionMapper cubeMapper = new ProjectionMapper(boolParameters[0].enabled? EffectType.MapCube1 : EffectType.MapSphere);

   // Number of slices to make of the image, horizontally //
    
   int n = w>h*5/6? Math.min(8, w*6/h) : 5;
    	
   // Because width never exceeds height here, n above is 5 or 6. A fifth of the shorter side sets
   // the largest cell, so 800 x 1200 gives 160.
   int maxDimension = Math.min(w, h);
   int freeDimension = maxDimension/5;
 
   // Cell size is 2*free/(k+1), growing from about 24 px to 160 px when free is 160. Larger cells
   // are therefore drawn later, over smaller ones.
   for(int k=12; k>=1; k--)
   {
    for(int i=0; i<n; i++)
    {
     for(int j=0; j<100; j++)
     {
      // Skip the first rows for the largest cube sizes //
     
      if(j<3 && k>8)
      {
       // For k above 8, which covers the four smallest sizes, the first three rows stay empty.
       continue;
      }
      
      // The row limit uses the free dimension rather than the cell size. Every size therefore gets
      // the same row count, and smaller cells cover only the top of the image.
      if(j*freeDimension > h)
      {
       break;
      }
    
      // Destination Rect of i-th cell //

      int cellSize = freeDimension*2/(k+1);
      // pad centers the n columns horizontally and is reused as the top margin. An 800 px width
      // with 5 columns of 24 px gives 340.
      int pad = Math.max(0, (w - n*cellSize)/2);
      int x = i*cellSize + pad;
      int y = j*cellSize + pad;

      int w1 = cellSize; 
      int h1 = cellSize;

      // Create an image from the i-th cell //

      Bitmap image = BitmapUtils.crop(source, Math.min(w-w1, x), Math.min(h-h1, y), w1, h1);
       
	     // The crop origin was capped at w-w1 and h-h1, which keeps it inside the source. The crop
	     // is recycled once mapped, and the projection once drawn.
	     Bitmap cube = cubeMapper.applyTo(image);
	     image.recycle();

	     int xOffset = j>=3? freeDimension/3 : 0;
	     canvas.drawBitmap(cube, x-xOffset+ (w1 - cube.getWidth())/2, y + (h1 - cube.getHeight())/2, paint);
      BitmapUtils.recycle(cube);
     }
    }
   }

   // Restore the original orientation //
  
   if(rotate!=null)
   {
    BitmapUtils.recycle(source);
    Bitmap rotated = new OrientationFilter(EffectType.Rotate270).applyTo(result);
    BitmapUtils.recycle(result);
    result = rotated;
   }

   copyAlpha(bitmap, result);
   
   return result; 
  }
  catch(Exception ex)
  {
   return null;
  }
 }
 
 public void randomize(boolean shapesOnly)
 {
  super.randomize(shapesOnly);
  
  boolParameters[0].enabled = randomChance(95);
  // The tint is white or a random dark palette color, chosen on a coin flip.
  choiceParameters[0].setColor(random.nextBoolean()? Color.WHITE : PantoneColorPicker.randomDarkColor(random));
 }
}
