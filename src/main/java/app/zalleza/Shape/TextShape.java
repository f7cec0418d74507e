/*
 * Turns a text parameter into a vector outline that the inherited shape drawing fills and styles.
 * The constructor uses the effect type to decide which option group is editable, and registers the
 * text, size, font, bold, italic and centering parameters. createPath gets a typeface from
 * createTextPaint, stacks one glyph path per line and records lineCount. createGradient reads
 * lineCount, so a path must be built before the gradient for multi-line tiling to match.
 */
package app.zalleza.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import app.zalleza.ImageCache;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.StringParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PathUtils;

public class TextShape extends EffectShape
{
private Context context = null;

private int lineCount = 1;

private Typeface typefaces[] = new Typeface[]
{
  Typeface.SERIF,
  Typeface.MONOSPACE,
  Typeface.SANS_SERIF,
  Typeface.DEFAULT,
};

//#########################################//
   
   // Constructors //
   
//#########################################//
 
 /**
  *  Creates a TextShape for a specific EffectType.
  *  
  * @param effectType the type of shape.
  * @param bitmap the Bitmap for which the shape is being created.
  * 
  */

 public TextShape(Context context, EffectType effectType, Bitmap bitmap, int mode)
 { 
  this.context = context;
  this.effectType = effectType;
  this.mode = mode;
  
  // Each flag compares against a different effect type, so at most one is true. Several parameters
  // below take a combination of them as their last constructor argument.
  locked = effectType==EffectType.Text;
  outlineLocked = effectType==EffectType.TextStyle;
  shadowLocked = effectType==EffectType.TextShadow;
  outlineOptionsLocked = effectType==EffectType.TextOutline;
  effectLocked = effectType==EffectType.TextOutlineTool;

  threeDLocked = effectType==EffectType.TextD3Effect;
  glowLocked = effectType==EffectType.TextGlowEffect;
  
  textParameters[0] = new StringParameter("Text", "");
  
  // The default size is a fifth of the bitmap height, so a 1000 px tall bitmap gives 200; with no
  // bitmap it is also 200.
  intParameters[0] = new IntParameter("Size", "px", bitmap==null? 200 : bitmap.getHeight()/5, 1, ImageCache.getMaxPreviewSize(), outlineLocked || outlineOptionsLocked || shadowLocked || effectLocked);

  int n = ImageCache.getFonts().size();
  String fontNames[] = new String[n];
  for(int i=0; i<n; i++)
  {
   fontNames[i] = ImageCache.getFonts().get(i).displayName;
  }

  // nextInt(n-4) yields 0 to n-5, so the starting font is an index from 4 to n-1, past the four
  // entries that createTextPaint maps to built-in families. This needs more than four fonts,
  // because nextInt throws for a bound of zero or less.
  sliderParameters[0] = new ChoiceParameter("Font", random.nextInt(n-4)+4, fontNames, !locked && !outlineLocked);
  sliderParameters[0].editable = true;  
  
  boolParameters[7] = new BooleanParameter("Bold", false, !outlineLocked);
  boolParameters[8] = new BooleanParameter("Italic", false, !outlineLocked);
  boolParameters[10] = new BooleanParameter("Align center", true, !outlineLocked);
  
  initParameters();
  
  if(mode==1)
  {
   applyPreset(true);
  }
 }

//#############################################//

 // Repeats the gradient for each line if there are several lines and the angle is a multiple of 180 //
 
//#############################################//

 protected Shader createGradient(RectF bounds)
 {
  // With several lines and an angle that is a multiple of 180, the gradient spans one line's share
  // of the height and repeats, giving each line its own sweep; 3 lines in 300 px give a 100 px
  // band. Otherwise a single clamped sweep runs from top to bottom.
  if(lineCount!=1 && getAngle() % 180==0)
  { 
   return new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.top + bounds.height()/lineCount, choiceParameters[0].getColor(), choiceParameters[1].getColor(), Shader.TileMode.REPEAT);
  }
  else
  {
   return new LinearGradient(bounds.centerX(), bounds.top, bounds.centerX(), bounds.bottom, choiceParameters[0].getColor(), choiceParameters[1].getColor(), Shader.TileMode.CLAMP); 
  }
 }

//#############################################//

 // Creates a paint with the selected font and style //
 
//#############################################//
 
 public Paint createTextPaint()
 {
  Paint paint = new Paint();
  
  try
  {
   int fontIndex = sliderParameters[0].getIndex();
   boolean bold = boolParameters[7].enabled;
   boolean italic = boolParameters[8].enabled;
  
   // Indices 0 to 3 pick a built-in family and apply bold and italic through Typeface.create.
   // Higher indices load the font from the cache list, and the two style flags are not applied to
   // them.
   if(fontIndex < 4)
   {
    Typeface typeface = typefaces[fontIndex];
	
    if(bold && italic)
    {
     paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
     }
   	else if(bold)
   	{
   	 paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
   	}
   	else if(italic)
   	{
   	 paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
   	}
   	else
   	{
   	 paint.setTypeface(typeface);
   	}
   }
   else
   {
    paint.setTypeface(ImageCache.getFonts().get(fontIndex).loadTypeface(context));
   }

   paint.setFlags(Paint.ANTI_ALIAS_FLAG);
  }
  catch(Exception ex)
  {
    ;
  }
 
  return paint;
 }

//#############################################//
   
 // Applies the preset to the param wrappers //
 
//#############################################//

 public void applyPreset(boolean bold)
 {
  // Hides the first two int parameters, sets the first color to black and switches off a fixed set
  // of boolean options. Only when bold is true is the font reset to index 0, which createTextPaint
  // maps to the serif family.
  intParameters[0].hidden = true;
  intParameters[1].hidden = true;
    
  choiceParameters[0].setColor(Color.BLACK);
   
  if(bold)
  {
   for(int i=0; i<ImageCache.getFonts().size() && !ImageCache.getFonts().get(i).displayName.equalsIgnoreCase("Comic"); i++)
   {
   }

   sliderParameters[0].setIndex(0);
  } 
  
  boolParameters[0].enabled = false;
  boolParameters[1].enabled = false;
  boolParameters[3].enabled = false;
  boolParameters[5].enabled = false;
  boolParameters[6].enabled = false;
  boolParameters[14].enabled = false;
 }

//#############################################//

 public Bitmap applyTo(Bitmap bitmap)
 {
  try
  {
   Bitmap result = BitmapUtils.copy(bitmap);
   Canvas canvas = new Canvas(result); 
  
   // The path is built at the origin at zoom 1 only to measure its width. Shifting the draw
   // position left by half that width puts origin.x at the text's horizontal center, while
   // origin.y is used unchanged.
   RectF bounds = PathUtils.getBounds(createPath(0, 0, 1, true));
   drawShape(canvas, origin.x - bounds.width()/2, origin.y, 1);
   
   return result; 
  }
  catch(Exception ex)
  {
   return null;
  }
 }

// ##############################################################################//
    
 // Randomizes the shape parameters where applicable. //
 
// ##############################################################################//
 
 public void randomize(boolean all)
 {
  if(all || locked)
  {
   choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));    
  }

  // Bold and italic are redrawn whenever this block runs; the font slider is randomized only when
  // all is false.
  if(all || outlineLocked)
  {
   if(!all)
   {
    randomizeSliderParam(0);
   }
   
   boolParameters[7].enabled = random.nextBoolean();
   boolParameters[8].enabled = random.nextBoolean();
  }
  
  // When randomChance(25) passes in mode 1, the preset replaces the base randomize. It is called
  // with false, so the current font is kept.
  if(mode==1 && randomChance(25))
  {
   applyPreset(false);
  }
  else
  {
   super.randomize(all);
  }
 }

//#############################################//

 public Path createPath(float x, float y, float zoom, boolean paint)
 {
  Path path = new Path();

  try
  { 
   Paint textPaint = createTextPaint();
   textPaint.setTextSize(intParameters[0].getValue() * zoom);
   String text = textParameters[0].getValue();

   if(text==null || text.length()==0)
   {
    text = "Text";
   }

   String lines[] = text.split("\n");
   // lineCount is stored for createGradient. A text made only of newlines splits to an empty
   // array, since split drops trailing empty strings. In that case max keeps lineCount at 1 and
   // the else branch outlines the raw text.
   lineCount = Math.max(1, lines.length);
  
   if(lines.length > 1)
   { 
    // Compute the height of each line //
    
    Path rect = new Path();
    String blank = "ABCDEF";
    textPaint.getTextPath(blank, 0, blank.length(), x, y, rect);
    RectF bounds = new RectF();
    rect.computeBounds(bounds, true);
    // Spacing comes from a fixed sample string rather than from each line, so every line steps by
    // the same amount: 1.25 times the sample's glyph height. An 80 px tall sample gives a 100 px
    // step.
    float lineHeight = bounds.height()*5/4;
  
    // Create the first line and add the others to it //
    
    String line = lines[0];
    textPaint.getTextPath(line, 0, line.length(), x, y, path);
    bounds = new RectF();
    path.computeBounds(bounds, true);
    float width = bounds.width();
    
    float dy = lineHeight;

    for(int i=1; i<lines.length; i++)
    {
     rect = new Path();
     line = lines[i];
     textPaint.getTextPath(line, 0, line.length(), x, y, rect);
      
     bounds = new RectF();
     rect.computeBounds(bounds, true);
     // Each line is outlined at the same x and y, then moved down by dy. With centering on, it is
     // shifted right by half the difference from the first line's width; widths of 300 and 200 px
     // give 50. A line wider than the first gets a negative shift.
     float dx = boolParameters[10].enabled? (width-bounds.width())/2 : 0;
     
     path.addPath(rect, dx, dy);
     dy += lineHeight;
    }
   }
   else
   {
    textPaint.getTextPath(text, 0, text.length(), x, y, path);
   }
  }
  catch(Exception ex)
  {
   ;
  }
  
  return path;
 }
}
