package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import app.zalleza.Shape.CutoutShape;
import app.zalleza.Tools.RoundCornerTool;

public class FrameEffect extends ImageEffect {
	private RoundCornerTool roundCorner;
	private CutoutShape shapeEffect;

	public FrameEffect() {
		this.effectType = ImageEffect.EffectType.Frame;
		this.intParameters[0] = new IntParameter("Horizontal", "%", 10, 1, 100);
		this.intParameters[1] = new IntParameter("Vertical", "%", 10, 1, 100);
		this.intParameters[2] = new OpacityParameter();
		this.boolParameters[0] = new BooleanParameter("Vertical = Horizontal", Boolean.TRUE);
		this.sliderParameters[0] = new ChoiceParameter("Shape", 0, new String[] { "Oval", "Rounded", "Heart", "Square" }, false);
		this.roundCorner = new RoundCornerTool(ImageEffect.EffectType.RoundCorner);
		this.roundCorner.intParameters[0].setValue(25);
		this.shapeEffect = new CutoutShape();
	}

	public Bitmap applyFrame(Bitmap srcBitmap, ImageEffect shapeBitmap) {
		// A null source gives null.
		if (srcBitmap == null)
			return null;
		Bitmap result = srcBitmap;
		try {
			int width = srcBitmap.getWidth();
			int height = srcBitmap.getHeight();
			int horizontal = this.intParameters[0].getValue();
			int vertical = this.intParameters[1].getValue();
			// The border comes from the width only, truncated: 1000 px at 10% gives 100 px
			// per side, so the canvas is 1200 x (height + 200). With "Vertical = Horizontal"
			// off, the top and bottom border is Vertical % of the height instead.
			int border = width * horizontal / 100;
			int borderY = this.boolParameters[0].enabled ? border : height * vertical / 100;
			Point size = new Point(width + border * 2, borderY * 2 + height);
			// A size above the preview maximum is scaled down to fit it.
			Point scaledSize = BitmapUtils.getScaledSize(size.x, size.y);
			Bitmap bitmap = BitmapUtils.createBitmap(scaledSize.x, scaledSize.y, -1, false);
			if (shapeBitmap != null) {
				// The frame is the effect applied to a white canvas of the framed size.
				Bitmap framed = shapeBitmap.applyTo(bitmap);
				// The blank base is not used after this point; only framed
				// goes on.
				BitmapUtils.recycle(bitmap);

				// The photo is cut to the shape: Oval (the first basic shape), Rounded, Heart
				// (the first heart) or Square (as it is).
				int shape = this.sliderParameters[0].getIndex();
				if (shape == 0) {
					this.shapeEffect.setCategory(0);
					this.shapeEffect.onFrameChanged(0);
					result = this.shapeEffect.applyTo(srcBitmap);
				} else if (shape == 1) {
					result = this.roundCorner.applyTo(srcBitmap);
				} else if (shape == 2) {
					this.shapeEffect.setCategory(4);
					this.shapeEffect.onFrameChanged(0);
					result = this.shapeEffect.applyTo(srcBitmap);
				}
				Canvas canvas = new Canvas(framed);
				Paint paint = new Paint();
				paint.setFilterBitmap(true);
				if (this.intParameters[2].getValue() < 100) {
					// The opacity percent becomes alpha 0-255 by integer
					// division, e.g. 50 gives 127.
					paint.setAlpha(255 * this.intParameters[2].getValue() / 100);
				}
				int framedWidth = framed.getWidth();
				int framedHeight = framed.getHeight();
				// The integer division happens before the float
				// conversion. For example, 1200 * 10 / 120 = 100, which
				// matches the border added above.
				float inset = framedWidth * horizontal / (horizontal + (horizontal + 100));
				float verticalInset = this.boolParameters[0].enabled ? inset
						: framedHeight * vertical / (vertical + 100 + vertical);
				canvas.drawBitmap(
						result,
						new Rect(0, 0, result.getWidth(), result.getHeight()),
						new RectF(inset, verticalInset, framedWidth - inset, framedHeight - verticalInset), paint);
				// The cut-out copy is recycled once it has been drawn into framed; the source
				// stays the caller's.
				if (result != srcBitmap)
					BitmapUtils.recycle(result);
				return framed;
			}
		} catch (Exception e) {
			// Any failure is logged and yields null, so callers must handle a null result.
			Log.e("Error..Frame.class", "" + e.toString());
			return null;
		}
		// With no effect to fill the frame, the source bitmap is returned unchanged.
		return result;
	}

	@Override
	public void randomize(boolean randomizeAll) {
		super.randomize(randomizeAll);
		randomizeIntParamRange(0, 5, 15);
		randomizeIntParamRange(1, 5, 15);
	}
}
