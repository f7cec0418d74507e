/*
 * Produces a grayscale relief. The angle parameter builds a 3x3 kernel, and each pixel's
 * neighborhood luminance is convolved with it. The sum is offset to mid gray while the source
 * alpha is kept. The kernel is rebuilt on every applyTo call, so a changed angle always takes
 * effect.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;

public class EmbossEffect extends ImageEffect
{
 private double kernel [][];
 
//#############################################//
 
 // Constructor //
 
//#############################################//
 
 public EmbossEffect()
 {
  effectType = EffectType.Emboss;
  intParameters[0] = new AngleParameter(45);
 }

//#############################################//
 
 private void buildKernel()
 {
  if(kernel!=null)
  {
   kernel = null;
  }
  
  kernel = new double [3][3];
  
  double angleRad = this.intParameters[0].getValue()*2d*Math.PI/360d;
  
  // Opposite cells differ by π in phase and so carry negated weights, which makes the kernel sum
  // to zero and lets flat areas come out at 128. At 45 degrees the left neighbor weighs 0.707 and
  // the right neighbor -0.707.
  kernel[0][0] = Math.cos(angleRad + Math.PI*.25d);
  kernel[0][1] = Math.cos(angleRad + Math.PI*.5d);
  kernel[0][2] = Math.cos(angleRad + Math.PI*.75d);
  kernel[1][0] = Math.cos(angleRad);
  kernel[1][1] = 0f;
  kernel[1][2] = Math.cos(angleRad + Math.PI);
  kernel[2][0] = Math.cos(angleRad - Math.PI*.25d);
  kernel[2][1] = Math.cos(angleRad - Math.PI*.5d);
  kernel[2][2] = Math.cos(angleRad - Math.PI*.75d);
 }
 
//#############################################//

 // Applies a convolution kernel to the bitmap. //
 
//#############################################//
 
 public Bitmap applyTo(Bitmap bitmap)
 {
  try
  {
   buildKernel();
   
   int w = bitmap.getWidth(); 
   int h = bitmap.getHeight(); 
   int a [] = new int [w*h];
   int b [] = new int [w*h];
   
   bitmap.getPixels(a, 0, w, 0, 0, w, h);
   
   for(int y=0; y<h; y++)
   {
    for(int x=0; x<w; x++)
    {
     // Compute the value from the 3x3 matrix //
     
     double v = 0;
     
     for(int i=0; i<3; i++)
     {
      for(int j=0; j<3; j++)
      {
       // Coordinates are clamped to the image, so border pixels reuse their nearest edge neighbors
       // instead of reading outside the array.
       int yi = y+i-1;
       
       if(yi < 0)
       {
        yi = 0;
       }
       else if(yi > h-1)
       {
        yi = h-1;
       }
       
       int xj = x+j-1;
       
       if(xj < 0)
       {
        xj = 0;
       }
       else if(xj > w-1)
       {
        xj = w-1;
       }
       
       int pixel = a[xj+ yi*w];
       int r = (pixel >> 16) & 0x000000ff;
       int g = (pixel >> 8) & 0x000000ff;
       int g2 = pixel & 0x000000ff;
       
       // These are the standard luma weights for red, green and the low byte.
       double lum = 0.299 * r + 0.587 * g + 0.114 * g2;
       
       v += lum * kernel[i][j];
      }
     }

     int iv = (int)v + 128;
     
     iv = Math.max(0, Math.min(255, iv));
     
     // The gray value goes into all three color channels, and alpha is taken from the source
     // pixel.
     b[x + y * w] = (a[x + y * w] & 0xff000000) | (iv << 16) | (iv << 8) | iv;
    }
   }
   
   return Bitmap.createBitmap(b, w, h, bitmap.getConfig()); 
  }
  catch(Exception ex)
  {
   return null;
  }
 }
}
