/*
 * An ItemView whose main view is a lazily made ImageView that stretches its image to fill its
 * bounds; the image setters and getter forward to that ImageView, and an owner id string is
 * carried alongside.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ImageItemView extends ItemView {
    private ImageView imageView;
    private String ownerId;

    public ImageItemView(Context context) {
        super(context);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Works only when the current drawable is a BitmapDrawable; otherwise the cast throws.
     */
    public Bitmap getImageBitmap() {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * getMainView must have run first, since imageView is null until then; the same holds for the
     * other setters.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resid) {
        imageView.setImageResource(resid);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
