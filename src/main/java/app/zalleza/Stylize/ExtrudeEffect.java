/*
 * Splits the image into square cells and draws each one as a block whose front face is pushed away
 * from the grid center. Two darker side faces join each displaced face to its original square.
 * applyTo starts from a pixelated or plain copy and gets a color grid from its own PixelateEffect
 * at the chosen size. It then visits cells ring by ring from the border inward, so inner blocks
 * paint over outer ones.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorConverter;
import vmd.zalleza.colorspace.HslColor;
import util.BitmapUtils;
import util.CanvasUtils;

public class ExtrudeEffect extends ImageEffect
{
 PixelateEffect shapeEffect;
 
 Paint paint = new Paint();
 
 public ExtrudeEffect(Bitmap bitmap)
 {
  effectType = EffectType.Extrude;
  
  int size = bitmap==null? 40 : Math.max(5, Math.min(bitmap.getWidth(), bitmap.getHeight())/30);
  
  intParameters[0] = new IntParameter("Size", "px", size, 1, 200);
  intParameters[1] = new IntParameter("Depth", "%", 25, 0, 100);
  boolParameters[0] = new BooleanParameter("Random Depth", false);
  boolParameters[1] = new BooleanParameter("Solid Front Faces", true);

  shapeEffect = new PixelateEffect(bitmap);
  
  paint.setStyle(Paint.Style.FILL);
  paint.setFlags(Paint.ANTI_ALIAS_FLAG);
 }

//##############################################################################//
 
 private void drawExtrudedCell(Bitmap src, Canvas canvas, int grid[][], int size, int depth, int i, int j, int imax, int jmax, int w, int h)
 {
  try
  {
   // The ring loops reach index k and l, one past the grid, so those cells are skipped here. Any
   // other failure skips only this cell.
   if(i<grid.length && j<grid[0].length)
   {
    int color = grid[i][j];
    HslColor hslColor = ColorConverter.packedRgbToHsl(color);

    // Project the front face back at a skewed 3D angle //
        
    float x = i*size;
    float y = j*size;

    float x1 = x;
    float y1 = y;

    if(i!=imax || j!=jmax)
    {
     // w and h receive the grid dimensions, not pixels. The offset grows with the square of the
     // cell's distance from the center and points away from it. Depth 25 gives s = 50, and at a
     // multiplier of 1.0 a cell 4 columns left of center in a 10-wide grid moves 50*16/10 = 80 px
     // further left.
     float dx = imax - i;
     float dy = jmax - j;

     int s = depth * 2;
	   // With random depth the multiplier runs from 0.20 to 1.00; otherwise it is the cell color's
	   // lightness.
	   float factor = (boolParameters[0].enabled ?  (20+random.nextInt(81))/100f : hslColor.getLightness()) * s;

     x1 = x - factor*dx*dx*Math.signum(dx)/w;
     y1 = y - factor*dy*dy*Math.signum(dy)/h;

     float hue = hslColor.getHue();
     float saturation = hslColor.getSaturation();
     float lightness = hslColor.getLightness();
     // Vertical sides use 90 percent of the cell's lightness and horizontal sides 70 percent, so
     // the two faces shade differently.
     int vSideColor = ColorConverter.hslToRgb(new HslColor(hue, saturation, lightness*.9f));

     hue = hslColor.getHue();
     saturation = hslColor.getSaturation();
     lightness = hslColor.getLightness();
     int hSideColor = ColorConverter.hslToRgb(new HslColor(hue, saturation, lightness*.7f));

     PointF corners [] = new PointF[4];

     // Vertical-side quad //
    
     int ddx = i<imax? size : 0; 
     // Cells left of the focal column get their side on the right edge, facing the center; all
     // other cells get it on the left edge.
     corners[0] = new PointF(x+ddx, y);
     corners[1] = new PointF(x+ddx, y+size);
     corners[2] = new PointF(x1+ddx, y1+size);
     corners[3] = new PointF(x1+ddx, y1); 

     paint.setColor(vSideColor);
	    CanvasUtils.drawPolygon(canvas, corners, paint);

     // Horizontal-side quad //
    
     int ddy = j<jmax? size : 0; 
     corners[0] = new PointF(x, y+ddy);
     corners[1] = new PointF(x+size, y+ddy);
     corners[2] = new PointF(x1+size, y1+ddy);
     corners[3] = new PointF(x1, y1+ddy); 

     paint.setColor(hSideColor);
	    CanvasUtils.drawPolygon(canvas, corners, paint);
    }

    // Square front face //
    
    RectF rect = new RectF(x1, y1, x1+size, y1+size);
    
    // The front face is either the cell's flat color or the source square, cut from its original
    // position and drawn at the displaced one.
    if(boolParameters[1].enabled)
    {
     paint.setColor(color);
     canvas.drawRect(rect, paint);
    }
    else
    {
     canvas.drawBitmap(src, new Rect((int)x, (int)y, (int)x+size, (int)y+size), rect, null);
    }
   }
  }
  catch(Exception ex)
  {}
 }
 
//##############################################################################//

 // Makes the shape fly outward //
 
//##############################################################################//

 public Bitmap applyTo(Bitmap bitmap)
 {
  if(bitmap==null)
  {
   return null;
  }
  
  try
  {
   // With solid faces the base is pixelated to match the blocks; otherwise it is a plain copy.
   Bitmap result = boolParameters[1].enabled? shapeEffect.applyTo(bitmap) : BitmapUtils.copy(bitmap);
  
   int size = intParameters[0].getValue();
   int depth = intParameters[1].getValue();

   // Create a grid of square pixels from the original to optimize operation //

   shapeEffect.intParameters[0].setValue(size);
   // The size set just above persists on the PixelateEffect, so the grid cells match the size used
   // for drawing.
   int grid[][] = shapeEffect.buildPixelGrid(bitmap);

   int i;

   int k = grid.length;
   int l = grid[0].length;

   int n = Math.max(k, l);

   int k1 = k%2==0? k/2 : k/2 + 1;
   int l1 = l%2==0? l/2 : l/2 + 1;

   // Focal point is image center //

   int focalRow = k/2;
   int focalCol = l/2;

   Canvas canvas = new Canvas(result);

   for(i=0; i<n; i++)
   {
    // Start from the border and move toward the center //

    if(i<=k1)
    {
     // Ring i draws columns i and k-i across rows i to l-i. The i1 > i test keeps a middle column
     // from being drawn twice. Corner cells are drawn again by the row pass below.
     for(int j=i; j<=l-i; j++)
     {
      drawExtrudedCell(bitmap, canvas, grid, size, depth, i, j, focalRow, focalCol, k, l);

      int i1 = k - i;
      if(i1 > i)
      {
       drawExtrudedCell(bitmap, canvas, grid, size, depth, i1, j, focalRow, focalCol, k, l);
      }
     }
    }

    if(i<=l1)
    {
     for(int j=i; j<=k-i; j++)
     {
      drawExtrudedCell(bitmap, canvas, grid, size, depth, j, i, focalRow, focalCol, k, l);

      int j1 = l - i;
      if(j1 > i)
      {
       drawExtrudedCell(bitmap, canvas, grid, size, depth, j, j1, focalRow, focalCol, k, l);
      }
     }
    }
   }

   return result;
  }
  catch(Exception ex)
  {
	  return null;
  }
 }

 public void randomize(boolean maxRange)
 {
  randomizeIntParamRange(0, 10, 80);
  randomizeIntParamRange(1, 10, 50);
 }
}
