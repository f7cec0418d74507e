package app.zalleza.CollageMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;

/**
 * A photo collage: the cells of the chosen CollageGrid each hold a photo, scaled to cover the cell
 * and panned by dragging. A cell without a photo shows the main picture. sourceBitmaps keeps the
 * photo as it was put in; cellBitmaps is what the cell shows (the photo after effects).
 */
public class CollageLayout extends ImageEffect {

    /**
     * The layouts offered in the path list, in grid units: cell origins and cell extents.
     */
    private static final CollageGrid[] grids = new CollageGrid[]{
            grid(2, 1, 0, 0, 1, 1, 1, 0, 1, 1),
            grid(1, 2, 0, 0, 1, 1, 0, 1, 1, 1),
            grid(2, 2, 0, 0, 1, 2, 1, 0, 1, 1, 1, 1, 1, 1),
            grid(2, 2, 0, 0, 2, 1, 0, 1, 1, 1, 1, 1, 1, 1),
            grid(3, 1, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1),
            grid(2, 2, 0, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1),
            grid(3, 2, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1),
            grid(4, 2, 0, 0, 1, 1, 1, 0, 1, 1, 2, 0, 1, 1, 3, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 3, 1, 1, 1)};

    public static final int MAX_CELLS = 8;

    public static CollageGrid[] getLayouts() {
        return grids;
    }

    public Bitmap[] cellBitmaps = new Bitmap[MAX_CELLS];
    public Bitmap[] sourceBitmaps = new Bitmap[MAX_CELLS];

    /**
     * The cell last touched, or -1 after a touch outside every cell.
     */
    public int selectedIndex = -1;

    /**
     * The cell that getBitmap() and setBitmap() work on: the last one selected.
     */
    public int currentIndex = 0;

    /**
     * The number of cells of the current layout.
     */
    public int count;

    // Pan of each photo in its cell, from -1 to 1 of the part that does not fit; 0 is centred
    private float[] panX = new float[MAX_CELLS];
    private float[] panY = new float[MAX_CELLS];
    // The drag in progress, in view pixels, and the view rectangle it was started in
    private float moveX, moveY;
    private Rect moveRect;

    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public CollageLayout() {
        effectType = EffectType.Collage;
        // The settings screen shows the layouts in its path list.
        index = 0;
        intParameters[0] = new IntParameter("Margin", "", 2, 0, 20);
        intParameters[1] = new IntParameter("Layout", "", 5, 0, grids.length - 1, true);
        boolParameters[0] = new TransparentParameter(false);
        choiceParameters[0] = new BackgroundColorParameter(Color.WHITE);
        count = grids[getRevision()].m_cellCount;
    }

    private static CollageGrid grid(int width, int height, int... cells) {
        int n = cells.length / 4;
        Point[] origins = new Point[n];
        Point[] extents = new Point[n];
        for (int i = 0; i < n; i++) {
            origins[i] = new Point(cells[i * 4], cells[i * 4 + 1]);
            extents[i] = new Point(cells[i * 4 + 2], cells[i * 4 + 3]);
        }
        return new CollageGrid(n, width, height, origins, extents);
    }

    @Override
    public int getRevision() {
        return intParameters[1].getValue();
    }

    @Override
    public void setCategory(int layout) {
        intParameters[1].setValue(layout);
        count = grids[getRevision()].m_cellCount;
    }

    /**
     * The settings screen's path list shows the layouts as one row: its picked item is the layout.
     */
    @Override
    public int getExtraPadding() {
        return getRevision();
    }

    @Override
    public void onFrameChanged(int layout) {
        setCategory(layout);
    }

    @Override
    public int parseParamArray(final String[] paramArray, int firstIndex) {
        int result = super.parseParamArray(paramArray, firstIndex);
        count = grids[getRevision()].m_cellCount;
        return result;
    }

    private RectF cellRect(int cell, Rect dst) {
        RectF rect = grids[getRevision()].cellRect(cell, dst.width(), dst.height(), intParameters[0].getValue());
        rect.offset(dst.left, dst.top);
        return rect;
    }

    /**
     * The cell under the view point (x, y) when the collage is drawn into dst; in a gap, the
     * nearest cell.
     */
    public int findCellIndex(Rect dst, float x, float y) {
        int cell = grids[getRevision()].hitTest(x - dst.left, y - dst.top, dst.width(), dst.height(), intParameters[0].getValue());
        if (cell >= 0) return cell;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            RectF rect = cellRect(i, dst);
            float dx = Math.max(0, Math.max(rect.left - x, x - rect.right));
            float dy = Math.max(0, Math.max(rect.top - y, y - rect.bottom));
            if (dx * dx + dy * dy < nearest) {
                nearest = dx * dx + dy * dy;
                cell = i;
            }
        }
        return cell;
    }

    public void selectCell(Rect dst, float x, float y) {
        selectedIndex = findCellIndex(dst, x, y);
        if (selectedIndex >= 0) currentIndex = selectedIndex;
        moveRect = dst;
        moveX = moveY = 0;
    }

    /**
     * Pans the selected photo by the drag since the touch went down, in view pixels.
     */
    public void moveBy(float dx, float dy) {
        moveX = dx;
        moveY = dy;
    }

    public void endMove() {
        if (selectedIndex >= 0 && moveRect != null && cellBitmaps[selectedIndex] != null) {
            RectF cell = cellRect(selectedIndex, moveRect);
            Bitmap photo = cellBitmaps[selectedIndex];
            float scale = Math.max(cell.width() / photo.getWidth(), cell.height() / photo.getHeight());
            panX[selectedIndex] = pan(panX[selectedIndex], moveX, photo.getWidth() * scale - cell.width());
            panY[selectedIndex] = pan(panY[selectedIndex], moveY, photo.getHeight() * scale - cell.height());
        }
        moveX = moveY = 0;
    }

    // A drag of the whole spare width to the right takes the pan from 1 to -1.
    private static float pan(float pan, float drag, float spare) {
        if (spare <= 0) return pan;
        return Math.max(-1, Math.min(1, pan - 2 * drag / spare));
    }

    public Bitmap getBitmap() {
        return getBitmap(currentIndex);
    }

    /**
     * The picture cell i shows: its photo, or for an empty cell the main picture.
     */
    public Bitmap getBitmap(int i) {
        return (cellBitmaps[i] != null) ? cellBitmaps[i] : ImageCache.resultBitmap;
    }

    /**
     * Replaces what the current cell shows; with asSource set the bitmap also becomes the photo
     * that applyEffect() starts from.
     */
    public void setBitmap(Bitmap bitmap, boolean asSource) {
        setImageAt(currentIndex, bitmap, asSource);
    }

    public void setImageAt(int i, Bitmap bitmap, boolean asSource) {
        if (bitmap == null) return;
        cellBitmaps[i] = bitmap;
        if (asSource) sourceBitmaps[i] = bitmap;
    }

    /**
     * Puts a new photo, centred, into the selected cell, or with nextEmpty set (or no cell of the layout
     * selected) into the first empty cell of the layout; when every cell is full, into the current
     * one.
     */
    public void addBitmap(Bitmap bitmap, boolean nextEmpty) {
        int cell = selectedIndex;
        if (nextEmpty || cell < 0 || cell >= count) {
            cell = (currentIndex < count) ? currentIndex : 0;
            for (int i = count - 1; i >= 0; i--) {
                if (cellBitmaps[i] == null) cell = i;
            }
        }
        setImageAt(cell, bitmap, true);
        panX[cell] = panY[cell] = 0;
        currentIndex = cell;
    }

    public void deleteSelected() {
        if (selectedIndex < 0) return;
        release(selectedIndex);
    }

    public void releaseBitmaps() {
        for (int i = 0; i < MAX_CELLS; i++) {
            release(i);
        }
        selectedIndex = -1;
        currentIndex = 0;
    }

    private void release(int i) {
        Bitmap cell = cellBitmaps[i];
        Bitmap source = sourceBitmaps[i];
        cellBitmaps[i] = null;
        sourceBitmaps[i] = null;
        panX[i] = panY[i] = 0;
        if (cell != null && cell != source) cell.recycle();
        if (source != null) source.recycle();
    }

    /**
     * Applies the effect, with fresh random settings each time, to the photo of every cell (the
     * picture for empty cells). The photos themselves are kept, so a second effect replaces the
     * first.
     */
    public void applyEffect(Bitmap bitmap, ImageEffect effect) {
        for (int i = 0; i < count; i++) {
            Bitmap source = (sourceBitmaps[i] != null) ? sourceBitmaps[i] : bitmap;
            if (source == null) continue;
            effect.randomize(false);
            Bitmap result = effect.applyTo(source);
            if (result == null) continue;
            if (cellBitmaps[i] != null && cellBitmaps[i] != sourceBitmaps[i]) cellBitmaps[i].recycle();
            cellBitmaps[i] = result;
        }
    }

    /**
     * Draws the collage into dst: the background (unless transparent), then each cell's photo
     * scaled to cover the cell, or the picture for an empty cell, and with showSelection a frame
     * around the selected cell.
     */
    public void drawCollage(Canvas canvas, Bitmap bitmap, Rect dst, boolean showSelection, boolean transparent) {
        if (!transparent) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(choiceParameters[0].getColor());
            canvas.drawRect(dst, paint);
        }
        paint.setColor(Color.BLACK);
        for (int i = 0; i < count; i++) {
            Bitmap photo = (cellBitmaps[i] != null) ? cellBitmaps[i] : bitmap;
            if (photo == null) continue;
            RectF cell = cellRect(i, dst);
            float scale = Math.max(cell.width() / photo.getWidth(), cell.height() / photo.getHeight());
            float spareX = photo.getWidth() * scale - cell.width();
            float spareY = photo.getHeight() * scale - cell.height();
            float px = panX[i], py = panY[i];
            if (i == selectedIndex && cellBitmaps[i] != null) {
                px = pan(px, moveX, spareX);
                py = pan(py, moveY, spareY);
            }
            float left = cell.left - spareX * (1 + px) / 2;
            float top = cell.top - spareY * (1 + py) / 2;
            canvas.save();
            canvas.clipRect(cell);
            canvas.drawBitmap(photo, null, new RectF(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale), paint);
            canvas.restore();
        }
        if (showSelection && selectedIndex >= 0 && selectedIndex < count) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xFF33B5E5);
            canvas.drawRect(cellRect(selectedIndex, dst), paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * The finished collage at the size of the given picture, which also fills the empty cells.
     */
    public Bitmap render(Bitmap bitmap) {
        if (bitmap == null) return null;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCollage(new Canvas(result), bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), false, boolParameters[0].enabled);
        return result;
    }
}
