package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import app.effects.threshold.GrayscaleFilter;
import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ContrastParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorUtils;
import vmd.zalleza.colorspace.PantoneColorPicker;

abstract public class ColorGridFilter extends ImageEffect
{
  public static final int GRID_ROWS = 10;
  public static final int GRID_COLS = 10;

  private int stepIndex;

  protected int[][] palette = new int[GRID_ROWS][GRID_COLS];  // set of different color combinations
  public boolean[] enabled = new boolean[GRID_COLS]; // selection of which palette rows (layers) to display

  // public so the layer and level counts can be changed
  public int count = 9;         // number of layers considered
  /**
   * Any value other than 3 selects the 4-level path in posterizeLayers. getRow also uses it as the
   * number of entries per row, so the 10 set by setPalette4 returns whole rows.
   */
  public int mode2 = 3;         // number of color levels; 3 selects 3-way posterizing

  public ColorGridFilter()
  {

    // Width is the number of cells across and Height the number down; both bounds are 10.
    intParameters[0] = new IntParameter("Width", "", 3, 1, GRID_ROWS);
    intParameters[1] = new IntParameter("Height", "", 3, 1, GRID_COLS);
    intParameters[2] = new IntParameter("Spacing", "%", 0, 0, 10);
    intParameters[3] = new ContrastParameter();

    boolParameters[0] = new BooleanParameter("Square", false);

    for (int i = 0; i < GRID_COLS; i++)   // turn on all bits
    {
      enabled[i] = true;
    }
  }

  /**
   * Converts image to grayscale, then separates it into layers, each using a
   * different block of possible colors from a list.
   */
  private Bitmap[] posterizeLayers(Bitmap image, int rows, int cols)
  {
    if (image == null) return null;

    Bitmap[] layers = null;

    // convert image to grayscale, then propagate into each layer based on
    // colors from the selection

    int enabledCount = 0;

    // Only the first count flags are read; count must stay at or below 10 or enabled[k] throws.
    for (int k = 0; k < count; k++)
    {
      if (enabled[k]) enabledCount++;
    }

    // This writes the field, so the forced flag stays on after this call and is saved by
    // serialize.
    if (enabledCount == 0)   // if no layers selected
    {
      enabled[0] = true;    // enable at least one layer so there is something to work on
      enabledCount++;
    }

    // keep track of which palette rows we are mapping

    int[] selectedColumns = new int[enabledCount];
    int next = 0;
    for (int col = 0; col<count; col++)
    {
      if (enabled[col])
      {
        selectedColumns[next++] = col;
      }
    }

    layers = new Bitmap[enabledCount];

    try
    {
      int[][] rawlayers = new int[enabledCount][];

      int width = image.getWidth();
      int height = image.getHeight();

      // Work on a copy so the caller's bitmap is left unchanged.
      layers[0] = BitmapUtils.copy(image);
      for (int layer = 0; layer < enabledCount; layer++)
      {
        rawlayers[layer] = new int[width * height];
      }

      // pixels is both the source and layer 0's output; each pixel is read into a local before
      // rawlayers[0][i] is overwritten, so that read must stay first in the loop.
      int[] pixels = rawlayers[0];  // alias for lower layer

      layers[0].getPixels(pixels, 0, width, 0, 0, width, height);

      int contrastVal = intParameters[3].getValue();
      float r[] = GrayscaleFilter.redWeights();
      float g[] = GrayscaleFilter.greenWeights();
      float b[] = GrayscaleFilter.blueWeights();

      // 3-way posterize
      if (mode2 == 3)
      {
        // Contrast 8 leaves the thresholds at 100 and 150; each step moves them by 6 and 10, e.g.
        // contrast 10 gives 112 and 170.
        int minLevel = 100 + (contrastVal - 8) * 6;
        int maxLevel = 150 + (contrastVal - 8) * 10;

        for (int i = 0; i < pixels.length; i++)
        {
          int pixel = pixels[i];
          int avg = (int) (r[(pixel >> 16) & 0xff] + g[(pixel >> 8) & 0xff]
            + b[pixel & 0xff]);

          // Darker pixels take lower palette columns: column 0 below minLevel, column 2 at or
          // above maxLevel.
          int level = avg < minLevel ? 0 : avg < maxLevel ? 1 : 2;

          for (int layer = 0; layer < enabledCount; layer++)
          {
            rawlayers[layer][i] = palette[selectedColumns[layer]][level];
          }
        }
      }
      else // 4-way posterize
      {
        // At contrast 8 the cut points are 60, 100 and 140; contrast 10 gives 72, 116 and 160.
        int min1 = 60 + (contrastVal - 8) * 6;
        int min2 = 100 + (contrastVal - 8) * 8;
        int min3 = 140 + (contrastVal - 8) * 10;

        for (int i = 0; i < pixels.length; i++)
        {
          int pixel = pixels[i];
          int avg = (int) (r[(pixel >> 16) & 0xff] + g[(pixel >> 8) & 0xff]
            + b[pixel & 0xff]);

          // Level 3 reads column 3, which only setPalette4, setCell or parseParams write.
          int level = avg < min1 ? 0 : avg < min2 ? 1 : avg < min3 ? 2 : 3;

          for (int layer = 0; layer < enabledCount; layer++)
          {
            rawlayers[layer][i] = palette[selectedColumns[layer]][level];
          }
        }
      }

      // update the pixels in layer[0] from the array
      layers[0].setPixels(pixels, 0, width, 0, 0, width, height);

      // create bitmap versions of the other layers (if necessary)
      for (int layer = 1; layer < enabledCount; layer++)
      {
        layers[layer] = Bitmap.createBitmap(rawlayers[layer],
          width, height,
          image.getConfig());
      }
    }
    catch (Exception ex)
    {
      // fail gracefully
    }

    // After a failure the partly filled array is still returned, so entries may be null; applyTo
    // then fails and returns null.
    return layers;
  }

  /**
   * Helper function to scale an image to fit the screen evenly
   * when rendered into the "given number" of cells.
   */
  static public Bitmap scaleToFit(Bitmap image, int rows, int cols,
                                  int marginPerCent, Boolean square)
  {
    if (image == null)
    {
      return null;
    }

    Bitmap processedImage = null;

    int width = image.getWidth();
    int height = image.getHeight();
    Bitmap squareCrop;
    if (square && (width != height))
    {
      // Center crop to the shorter side: 400x300 becomes 300x300 starting at x=50.
      int s = Math.min(width, height);
      squareCrop = Bitmap.createBitmap(image, (image.getWidth() - s) / 2,
        (image.getHeight() - s) / 2, s, s);
      width = s;
      height = s;
    }
    else
    {
      squareCrop = null;
    }

    int maxImageSizeDisplayed = ImageCache.getMaxPreviewSize();
    // rows scales the width and cols the height, matching how applyTo passes the Width and Height
    // settings.
    int newWidth = width * rows;
    int newHeight = height * cols;

    if (marginPerCent > 0)
    {
      // Margin is a percentage of the average side: a 300x300 cell at 3% gives 9 px, and 3 cells
      // across need 9*4 + 300*3 = 936 px.
      int marginWidth = ((width + height) * marginPerCent) / 200;
      newWidth = marginWidth * (rows + 1) + width * rows;
      newHeight = marginWidth * (cols + 1) + height * cols;
    }

    // Only shrink; smaller grids keep the source resolution.
    if (newWidth > maxImageSizeDisplayed || newHeight > maxImageSizeDisplayed)
    {
      // determine new image size to fit in view space on screen

      Point p = BitmapUtils.getScaledSize(newWidth, newHeight);
      newWidth = p.x;
      newHeight = p.y;

      width = newWidth / rows;
      height = newHeight / cols;

      if (marginPerCent > 0)
      {
        // The margin is recomputed from the reduced cell and then subtracted, so cells plus rows+1
        // gaps fit the fitted size; integer division may lose a few pixels.
        int m = ((width + height) * marginPerCent) / 200;
        width = (newWidth - (rows + 1) * m) / rows;
        height = (newHeight - (cols + 1) * m) / cols;
      }

      Bitmap input = (squareCrop != null) ? squareCrop : image;

      Bitmap resized = Bitmap.createScaledBitmap(input, width, height, true);

      if (squareCrop != null)
      {
        squareCrop.recycle();
      }

      processedImage = resized;
    }
    else
    {
      // just copy the image
      processedImage = (squareCrop != null) ? squareCrop : BitmapUtils.copy(image);
    }

    return processedImage;
  }

  @Override
  public String serialize()
  {
    // Palette values then enabled flags follow the superclass fields, each ending in a comma;
    // parseParams must read them in the same order.
    String result = super.serialize();

    // add color selection
    for (int row = 0; row < GRID_ROWS; row++)
    {
      for (int col = 0; col < GRID_COLS; ++col)
      {
        result += palette[row][col] + ",";
      }
    }

    // add selected layer flags (left to right)
    for (int col = 0; col < GRID_COLS; ++col)
    {
      result += enabled[col] + ",";
    }

    return result;
  }

  @Override
  public int parseParams(String params)
  {
    if (params != null && params.length() != 0)
    {
      // super.parseParams returns the index of the first item after its own fields.
      int next = super.parseParams(params);

      // Fewer than 110 further items, or a non-integer palette entry, throws; null or empty input
      // leaves all fields unchanged.
      String items[] = params.split(",");

      for (int row = 0; row < GRID_ROWS; row++)
      {
        for (int col = 0; col < GRID_COLS; ++col)
        {
          palette[row][col] = Integer.parseInt(items[next++]);
        }
      }

      for (int col = 0; col < GRID_ROWS; ++col)
      {
        enabled[col] = Boolean.parseBoolean(items[next++]);
      }

    }
    // Returns 0 regardless of how many items were consumed.
    return 0;
  }

  /**
   * Applies effect to input image generating new modified image.
   *
   * @param input input image used by effect that is NOT MODIFIED by filter
   * @return new image containing modified output
   */
  @Override
  public Bitmap applyTo(Bitmap input)
  {
    if (input == null)
    {
      return null;
    }

    int processedWidth = 0;
    int processedHeight = 0;
    Bitmap layerBmp[] = null;
    Bitmap output = null;

    try
    {
      int width = intParameters[0].getValue();   // get width setting
      int height = intParameters[1].getValue();   // get height setting
      int marginPerCent = intParameters[2].getValue(); // get margin setting
      boolean square = boolParameters[0].enabled;

      Bitmap scaledInput = scaleToFit(input, width, height, marginPerCent, square);

      // add padding around the cells for spacing between components
      int wpad = 0;
      int hpad = 0;
      int marginWidth = 0;
      int marginHeight = 0;

      // Same margin formula as scaleToFit, taken from the scaled cell, so the gaps here match the
      // space it reserved.
      if (marginPerCent > 0)
      {
        int marginSize = ((scaledInput.getWidth() + scaledInput.getHeight()) * marginPerCent) / 200;
        marginWidth = marginSize;
        marginHeight = marginSize;
        wpad = marginWidth * (width + 1);
        hpad = marginHeight * (height + 1);
      }

      // size of one cell including its spacing
      processedWidth = scaledInput.getWidth() + marginWidth;
      processedHeight = scaledInput.getHeight() + marginHeight;

      output = BitmapUtils.createBitmap(scaledInput.getWidth() * width + wpad,
        scaledInput.getHeight() * height + hpad,
        Color.WHITE, false);

      // posterized layers
      layerBmp = posterizeLayers(scaledInput, width, height);

      // now position each layer into output

      Canvas canvas = new Canvas(output);

      int layer = 0;
      stepIndex = 0;
      int activeLayerCount = layerBmp.length;

      int col, row;

      // - if the width is a multiple of the layer count
      // - and the start column is zero
      // - and the current layer is stepIndex
      // - then move following the diagonal

      for (row = 0; row < height; row++)   // paint row by row
      {
        for (col = 0; col < width; col++)
        {
          // Layers are dealt left to right and carry over between rows: 3 layers over 4 columns
          // give rows 0,1,2,0 then 1,2,0,1, a diagonal. When the width is a multiple of the layer
          // count, every row repeats the same order.
          if (width % activeLayerCount == 0  // multiples get diagonal
            && col == 0)
          {
            // stepIndex holds the layer the previous row started on, so each row starts one layer
            // earlier: 3 layers over 3 columns draw 2,0,1 then 1,2,0 then 0,1,2.
            if (layer == stepIndex)
            {
              layer--;    // if layer < 0 it will wrap to top of set
              if (layer < 0)
              {
                layer += activeLayerCount;   // wrap to bottom of 0..1..2..3..0..1..2..3.. sequence
              }
              stepIndex = layer;
            }
          }

          canvas.drawBitmap(layerBmp[layer], col * processedWidth + marginWidth,
            row * processedHeight + marginHeight, null);

          layer++;
          if (layer == activeLayerCount)
          {
            layer = 0;          // wrap around to the first layer
          }
        }
      }

      scaledInput.recycle();
    }
    catch (Exception ex)
    {
      output = null;
    }

    return output;
  }

  /**
   * Gives each shade of a layer a random colour; cells holding 0 are unused and stay so.
   * @param layer index of the layer
   * @param gray true for random grays
   */
  public void randomizeLayer(int layer, boolean gray)
  {
    for (int i = 0; i < GRID_COLS; i++)
    {
      if (palette[layer][i] == 0) continue;
      int level = random.nextInt(256);
      palette[layer][i] = gray ? ColorUtils.opaqueRgb(level, level, level) : PantoneColorPicker.randomPaletteColor(random);
    }
  }

  /**
   * Gets row from 2D array of color shades for color picker.
   *
   * @param row index of row to get from 10x10 array
   * @return row of color selector array
   */
  public int[] getRow(int row)
  {
    int[] result = new int[mode2];

    for (int i = 0; i < mode2; i++)
    {
      result[i] = palette[row][i];
    }
    return result;
  }

  /**
   * Sets item in 2D array of color shades.
   */
  public void setCell(int row, int col, int selectedColor)
  {
    // Indices are not checked; values outside 0..9 throw.
    palette[row][col] = selectedColor;
  }

  /**
   * The last setPalette3 or setPalette4 call sets mode2 for every row, so all rows of one filter
   * should use the same kind.
   */
  protected void setPalette3(int index, int r1, int g1, int b1, int r2, int g2, int b2, int r3, int g3, int b3)
  {
    palette[index][0] = ColorUtils.opaqueRgb(r1, g1, b1);
    palette[index][1] = ColorUtils.opaqueRgb(r2, g2, b2);
    palette[index][2] = ColorUtils.opaqueRgb(r3, g3, b3);
    mode2 = 3;
  }

  protected void setPalette4(int index, int r1, int g1, int b1, int r2, int g2, int b2, int r3, int g3, int b3, int r4, int g4, int b4)
  {
    palette[index][0] = ColorUtils.opaqueRgb(r1, g1, b1);
    palette[index][1] = ColorUtils.opaqueRgb(r2, g2, b2);
    palette[index][2] = ColorUtils.opaqueRgb(r3, g3, b3);
    palette[index][3] = ColorUtils.opaqueRgb(r4, g4, b4);
    mode2 = 10;
  }

  /**
   * Randomizes the parameters associated with this filter.
   */
  @Override
  public void randomize(boolean bright)
  {
    IntParameter edgeMargin = intParameters[2];
    edgeMargin.setValue(randomChance(25) ? 3 : 0);     // no margin 75% of the time

    // Of 0..99, 76-99 (24%) uses all count layers, 51-75 and 26-50 (25% each) use 3 and 2, and
    // 0-25 (26%) uses one.
    int selRows = random.nextInt(100);

    int rows = 1;

    if (selRows > 75)
    {
      rows = count;
    }
    else if (selRows > 50)
    {
      rows = 3;
    }
    else if (selRows > 25)
    {
      rows = 2;
    }

    // Also clears index 9, which posterizeLayers ignores while count is 9.
    for (int k = 0; k < GRID_ROWS; k++)
    {
      enabled[k] = (k < rows);       // turn on first "rows" layers
    }

    // now set flags for palette to use

    boolean allgray = (rows <= 3 && randomChance(25));

    // allgray can only be true with at most three layers, and then one time in four.
    for (int row = 0; row < count; row++)
    {
      randomizeLayer(row, allgray);
    }
  }
}
