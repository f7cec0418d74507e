/*
 * Cuts the source image into a grid of cells and frames each cell as a Polaroid print with
 * PolaroidPhotoEffect. The prints are laid out with margins on a larger background canvas,
 * optionally tilted, with a few cells repeated at random spots on top and an optional drop shadow
 * over the whole result. computeLayout fills the shared size fields that applyTo and drawPhoto
 * both read, so it must run before any drawing and again whenever the source is downscaled. A
 * failure in applyTo yields null, while a failure inside one drawPhoto call only drops that print.
 */
package app.zalleza.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import app.imagefilter.DropShadowFilter;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;

public class BigPictureEffect extends ImageEffect {

    private PolaroidPhotoEffect photoEffect = new PolaroidPhotoEffect();   // each frame photo effect
    private DropShadowFilter stackEffect = new DropShadowFilter(); // drop shadow effect

    private int gap;         // gap between "cells"
    private int canvasWidth;
    private int canvasHeight;
    private int cellSize;    // cell size depends on the number of frames in the row

    /**
     * Both strides mirror the card PolaroidPhotoEffect builds around a cellSize square with the
     * same border width. Horizontally that is spacing on each side; vertically it is spacing on
     * top and spacing times b below.
     */
    private int cellStrideX; // framed photo width
    private int cellStrideY; // framed photo height

    private int columns;     // number of columns
    private int rows;        // number of rows

    private int extraColumns; // how many columns have increased size 'cellSize + 1'
    private int extraRows;    // how many rows have increased size 'cellSize + 1'

    private int spacing;      // spacing between frames
    private int borderWidth;


    // create new
    public BigPictureEffect(Bitmap currentImage) {
        super();
        effectType = EffectType.BigPicture;

        intParameters[0] = new IntParameter("Count", "", 6, 1, 20);
        intParameters[1] = new IntParameter("Border width", "", 6, 1, 12);
        boolParameters[0] = new BooleanParameter("Shadow", true);
        boolParameters[1] = new TransparentParameter(false);
        boolParameters[2] = new BooleanParameter("Rotate", true);
        boolParameters[3] = new BooleanParameter("Remove randomly some photos", false);
        choiceParameters[0] = new BackgroundColorParameter(currentImage == null ? Color.rgb(128,128,128) : currentImage.getPixel(0, 0));

        stackEffect.intParameters[2].setValue(50);
        stackEffect.intParameters[3].setValue(20);
        stackEffect.boolParameters[1].enabled = true;
    }

    /**
     * Example: width 1000, Count 6 and Border width 6 give cellSize 166, spacing 8, b 3,
     * cellStrideX 182, cellStrideY 198, 6 columns with 4 extra, an outer margin of 42 and
     * canvasWidth 182*6 + 8*5 + 84 = 1216.
     */
    private void computeLayout(int width, int height) {
        // 1. cell size
        cellSize = width / intParameters[0].getValue();
        // 2. gap
        spacing = Math.max(1, (cellSize + cellSize) / 40);
        // 3. borders
        int b = (intParameters[1].getValue() + 1) / 2;

        // 4. cellSize and stride
        cellStrideX = cellSize + spacing + spacing;
        cellStrideY = cellSize + spacing + spacing * b;

        // 5. rows and columns
        columns = width / cellSize;
        rows = height / cellSize;

        // These are the leftover pixels. applyTo gives the first extraColumns columns, and the
        // first extraRows rows, one pixel more when it sizes the crop rectangles.
        extraColumns = width % cellSize;
        extraRows = height % cellSize;

        // 6. gap
        gap = spacing; // use some small spacing

        // 7. outer margin
        int delta = cellSize / 4 + 1;
        // The outer margin kept on every side of the canvas, which drawPhoto also uses as the
        // origin of cell 0.
        borderWidth = delta;

        canvasWidth = cellStrideX * columns + gap * (columns - 1) + delta * 2;
        canvasHeight = cellStrideY * rows + gap * (rows - 1) + delta * 2;
    }

    private void drawPhoto(Bitmap currentImage, Canvas canvas, Paint paint, int column, int row, int[] columnsPositions, int[] rowsPositions, int[] columnsWidths, int[] rowsHeights, boolean rotate, boolean spread) {
        try {
            // Crops the cell's source rectangle, whose offsets and sizes applyTo precomputed, and
            // frames it. The crop is recycled as soon as the framed print exists.
            Bitmap cell = BitmapUtils.crop(
                    currentImage,
                    columnsPositions[column],
                    rowsPositions[row],
                    columnsWidths[column],
                    rowsHeights[row]);

            Bitmap photo = photoEffect.applyTo(cell);
            cell.recycle();

            // The grid slot origin is the margin plus whole strides and gaps. With the sizes
            // above, column 2 sits at 42 + 2 * 190 = 422.
            int x = borderWidth + column * (cellStrideX + gap);
            int y = borderWidth + row * (cellStrideY + gap);

            // spread some decoration images around
            if (spread) {
                if (randomChance(33)) { // skip some of them drawing
                    photo.recycle();
                    return;
                }
                // Spread photos go anywhere inside the grid area. With one column or one row the
                // bound here is kept at 1.
                x = borderWidth + random.nextInt(Math.max(1, (columns - 1) * (cellStrideX + gap)));
                y = borderWidth + random.nextInt(Math.max(1, (rows - 1) * (cellStrideY + gap)));
            }

            if (rotate) { //  rotate the photo
                canvas.save();
                // The tilt is -10 to 10 degrees, tripled to -30 to 30 for spread prints, and
                // pivots on the print's centre. save and restore keep the tilt from carrying over
                // to the next print.
                int angle = random.nextInt(21) - 10;
                if (spread) angle *= 3;
                canvas.rotate(angle, x + cellStrideX /2, y + cellStrideY /2);
            }

            canvas.drawBitmap(photo, x, y, paint);

            if (rotate)
                canvas.restore();

            photo.recycle();
        } catch (Exception e) {
            // a single failed photo is skipped
        }
    }

    @Override
    public Bitmap applyTo(Bitmap currentImage) {

        try {
            int iw = currentImage.getWidth();
            int ih = currentImage.getHeight();

            photoEffect.intParameters[0].setValue(intParameters[1].getValue()); // copy border width

            boolean useDropShadow = boolParameters[0].enabled;
            boolean useTransparent = boolParameters[1].enabled;
            // Read from the parameter labelled Rotate; it turns on both bitmap filtering of the
            // paint and the tilt in drawPhoto.
            boolean useLinearFiltering = boolParameters[2].enabled;
            boolean spreadPhotos = boolParameters[3].enabled;

            computeLayout(iw, ih);

            // When the planned canvas is larger than the preview limit, a downscaled copy is used
            // and the layout is recomputed for it. The downscaled flag limits the final recycle to
            // the case where that copy was made.
            int maxDimension = ImageCache.getMaxPreviewSize();
            Bitmap source = currentImage;
            boolean downscaled = false;
            if (canvasWidth > maxDimension || canvasHeight > maxDimension) {
                source = BitmapUtils.downscale(source);
                computeLayout(source.getWidth(), source.getHeight());
                downscaled = true;
            }

            Bitmap image = BitmapUtils.createBitmap(canvasWidth, canvasHeight, choiceParameters[0].getColor(), useDropShadow || useTransparent);

            int[] columnsWidths = new int[columns];
            int[] rowsHeights = new int[rows];

            int[] columnsPositions = new int[columns];
            int[] rowsPositions = new int[rows];

            for (int column = 0; column < columns; column++) {
                // Example for width 1000, cellSize 166 and extraColumns 4: the widths 167, 167,
                // 167, 167, 166, 166 add up to 1000, and each position is the running sum of the
                // widths before it.
                columnsWidths[column] = column < extraColumns ? cellSize + 1 : cellSize;
                columnsPositions[column] = column == 0 ? 0 : columnsPositions[column - 1] + columnsWidths[column - 1];
            }

            for (int row = 0; row < rows; row++) {
                rowsHeights[row] = row < extraRows ? cellSize + 1 : cellSize;
                rowsPositions[row] = row == 0 ? 0 : rowsPositions[row - 1] + rowsHeights[row - 1];
            }

            Canvas canvas = new Canvas(image);
            Paint paint = new Paint();

            if (useLinearFiltering) {
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
            }

            // Spread candidates are taken column by column, skipping column 0 and row 0, each
            // chosen when randomChance(10) holds. The p == 100 check stops filling the fixed-size
            // array.
            Point[] positions = new Point[100]; // at most 100 spread photos
            int p = 0;
            if (spreadPhotos) {
                for (int x = 0; x < columns; x++) {
                    for (int y = 0; y < rows; y++) {
                        if (p == 100) break;
                        if (x > 0 && y > 0 && randomChance(10))
                            positions[p++] = new Point(x, y);
                    }
                }

                // Fallback path: one random cell, which may lie in row or column 0, is held back
                // from the grid and drawn only as a spread print. The same shadow and cleanup as
                // the main path then run before returning.
                if (p == 0) {
                    // no photo was picked: spread one random photo
                    Point base = new Point(random.nextInt(columns), random.nextInt(rows));
                    positions[p++] = base;
                    for (int x = 0; x < columns; x++) {
                        for (int y = 0; y < rows; y++) {
                            if (x != base.x || y != base.y) {
                                drawPhoto(source, canvas, paint, x, y, columnsPositions, rowsPositions, columnsWidths, rowsHeights, useLinearFiltering, false);
                            }
                        }
                    }
                    drawPhoto(source, canvas, paint, base.x, base.y, columnsPositions, rowsPositions, columnsWidths, rowsHeights, useLinearFiltering, true);
                    if (useDropShadow) {
                        stackEffect.intParameters[0].setValue(spacing);
                        stackEffect.intParameters[1].setValue(spacing);
                        stackEffect.boolParameters[0].enabled = useTransparent;
                        stackEffect.choiceParameters[0].setColor(choiceParameters[0].getColor());
                        Bitmap shadowed = stackEffect.applyTo(image); // drop shadow
                        image.recycle();
                        image = shadowed;
                    }

                    if (downscaled) {
                        BitmapUtils.recycle(source);
                    }

                    return image;

                }
            }

            for (int x = 0; x < columns; x++) {
                for (int y = 0; y < rows; y++) {
                    for (int i = 0; i < p; i++) {
                        int spreadX = positions[i].x;
                    }
                    drawPhoto(source, canvas, paint, x, y, columnsPositions, rowsPositions, columnsWidths, rowsHeights, useLinearFiltering, false);
                }
            }

            // Spread prints are drawn after the whole grid so they land on top. Their cells were
            // already drawn in place, so each appears twice unless drawPhoto skips it.
            if (spreadPhotos) {
                for (int i = 0; i < p; i++)
                    drawPhoto(source, canvas, paint, positions[i].x, positions[i].y, columnsPositions, rowsPositions, columnsWidths, rowsHeights, useLinearFiltering, true);
            }

            // The shadow filter runs on the finished collage and replaces it. Its first two int
            // parameters take spacing, tying them to the layout scale, and its colour follows the
            // background.
            if (useDropShadow) {
                stackEffect.intParameters[0].setValue(spacing);
                stackEffect.intParameters[1].setValue(spacing);
                stackEffect.boolParameters[0].enabled = useTransparent;
                stackEffect.choiceParameters[0].setColor(choiceParameters[0].getColor());
                Bitmap shadowed = stackEffect.applyTo(image); // drop shadow
                image.recycle();
                image = shadowed;
            }

            if (downscaled) {
                BitmapUtils.recycle(source);
            }

            return image;

        }
        catch (Exception e) {
            // Any exception gives null, so callers must handle a missing result.
            return null;
        }
    }

    @Override
    public void randomize(boolean alpha) {
        super.randomize(alpha);
        // Set after the base randomizing, so randomized collages always tilt their prints. The
        // background becomes a gray level from 64 to 255.
        boolParameters[2].enabled = true; // rotate photos
        int c = random.nextInt(192) + 64;
        choiceParameters[0].setColor(Color.rgb(c, c, c)); // random gray background
    }

}
