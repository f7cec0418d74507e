package app.zalleza.Stylize;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class FrostedGlassEffect extends ImageEffect
{

 public FrostedGlassEffect()
 { 
  effectType = EffectType.FrostedGlass;
  intParameters[0] = new IntParameter("Radius", "px", 8, 1, 32);
 }

 /**
  * Each pixel is replaced in place by a random neighbour within the radius, so later pixels may
  * sample values already moved. Offsets outside the image leave the pixel unchanged. The array is
  * modified and null is returned.
  */
 public int[] processPixels(int pixels[], int w, int h)
 {
  try
  {
   int radius = this.intParameters[0].getValue();
   // Window width, e.g. radius 8 gives offsets -8..8 over 17 values.
   int width = radius*2 + 1;

   for(int x=0; x<w; x++)
   {
    for(int y=0; y<h; y++)
    {
     // Select an offset pixel in the neighborhood and use it to select an XY //
     // This is random sampling, not a tabular best & average method //
 
     int x1 = x + random.nextInt(width) - radius;
     int y1 = y + random.nextInt(width) - radius;
 
     if(x1>=0 && y1>=0 && x1<w && y1<h)
     {
      pixels[x + y*w] = pixels[x1 + y1*w];
     }
    }
   }
  }
  catch(Exception ex)
  {
   ;
  }
  
  return null;
 }
}
