/*
 * Turns a square region of an image into a water drop and draws it back over the same place. The
 * region is mapped onto a sphere, optionally given a white highlight spot, twisted by a random
 * amount, cut to a circle and passed through a drop-shadow filter. applyTo draws one centered
 * drop. WaterDropsEffect calls drawCenteredTile once per drop. The three helper effects are fields
 * reused across calls, with their parameters rewritten each time.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.effects.TwistEffect;
import app.imagefilter.DropShadowFilter;
import app.projection.ProjectionMapper;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Tools.RoundCornerTool;
import util.BitmapUtils;

public class WaterDropEffect extends ImageEffect {

    private ProjectionMapper sphereMap = new ProjectionMapper(EffectType.MapSphere);
    private DropShadowFilter highlight = new DropShadowFilter();
    private TwistEffect swirl = new TwistEffect();
    public WaterDropEffect(){
        effectType = EffectType.WaterDrop;
        intParameters[0] = new IntParameter("Size", "%",// Size
                40, 1, 100);
        intParameters[1] = new IntParameter("Shadow strength",
                "%", 10, 0, 100);
        boolParameters[0] = new BooleanParameter("Add highlight",//Adding highlight
                Boolean.TRUE);
        highlight.boolParameters[0].enabled = true;
        sphereMap.softenCenter = true;
    }

    @Override
    public Bitmap applyTo(Bitmap bm) {
        try {
            int w = bm.getWidth(), h = bm.getHeight();
            Bitmap dst = BitmapUtils.copy(bm);
            // The drop side is a percentage of the shorter side. At 40%, an 800x600 image gets a
            // 240 px drop placed at (280,180).
            int size = intParameters[0].getValue() * Math.min(w, h) / 100;
            Canvas cs = new Canvas(dst);
            drawCenteredTile(cs, bm, Math.max(0, (w - size) / 2), Math.max(0, (h - size) / 2), w, h, size);
            return dst;
        } catch (Exception e) {
        }
        return null;
    }

    public void drawCenteredTile(Canvas cs, Bitmap src, int x, int y, int w, int h, int size) {
        try {
            Bitmap tile = createTile(src, x, y, w, h, size);
            if (tile != null) {
                // The box is clipped at the image edge, and the finished tile, shrunk by the later
                // crops, is centered inside it.
                int tw = x + size > w ? w - x : size;
                int th = y + size > h ? h - y : size;
                cs.drawBitmap(tile, x + (tw - tile.getWidth()) / 2, y + (th - tile.getHeight()) / 2, null);
                tile.recycle();
            }
        } catch (Exception ex) {
        }
    }

    public Bitmap createTile(Bitmap src, int x, int y, int w, int h, int size) {
        int tw = x + size > w ? w - x : size;
        int th = y + size > h ? h - y : size;
        // Regions under 8 px on either side give null, and the caller then draws nothing.
        if (tw < 8 || th < 8) return null;
        Bitmap tile;
        try {
            tile = BitmapUtils.crop(src, x, y, tw, th);
            Bitmap tile2 = sphereMap.applyTo(tile);
            tile.recycle();
            tile = tile2;
            if (boolParameters[0].enabled) {
                // At width 240, r3 is 40 and r1 is 32..51, so the spot has radius 16..25.5 and is
                // centered 56..89 px in from the top-left.
                float r3 = tile.getWidth() / 6;
                float r1 = r3 + 2f - r3 / 4f + random.nextInt((int) (r3 / 2f));
                Paint p = new Paint();
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                int t = random.nextInt(128) + 64;
                p.setColor(Color.argb(t, 255, 255, 255));
                p.setAlpha(t);
                Canvas cs1 = new Canvas(tile);
                cs1.drawCircle(r1 * 7f / 4f, r1 * 7f / 4f, r1 / 2f, p);
            }
            // The twist is 4..15 with a random sign.
            int t = random.nextInt(12) + 4;
            if (random.nextBoolean()) t = -t;
            swirl.intParameters[0].setValue(t);
            tile2 = swirl.applyTo(tile);
            tile.recycle();
            tile = tile2;
        } catch (Exception ex) {
            return null;
        }
        // From here on a failure returns the drop without the round cut or shadow
        try {
            // This trims 3 px from each side before the circular cut.
            Bitmap tile2 = BitmapUtils.crop(tile, 3, 3, tile.getWidth() - 6, tile.getHeight() - 6);
            tile = new RoundCornerTool(EffectType.Circle).applyTo(tile2);
            tile2.recycle();
            // The filter's first two parameters both get a fifteenth of the tile width, at least
            // 1. The third scales with the drop size, and the fourth takes the Shadow strength
            // percent.
            int t = (int) Math.max(1, tile.getWidth() / 15f);
            highlight.intParameters[0].setValue(t);
            highlight.intParameters[1].setValue(t);
            highlight.intParameters[2].setValue(size / 6 + 5);
            highlight.intParameters[3].setValue(intParameters[1].getValue());
            tile2 = tile;
            tile = highlight.applyTo(tile2);
            tile2.recycle();
            return tile;
        } catch (Exception ex) {
            return tile;
        }
    }

}
