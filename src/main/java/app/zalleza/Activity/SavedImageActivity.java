/*
 * Displays the image the editor last saved. MainActivity.savedImageUri is loaded into the layout's
 * ImageView with Glide, and when that URI is null the view is left empty.
 */
package app.zalleza.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.zalleza.R;

/**
 * Shown after a save: the image just written, MainActivity.savedImageUri.
 */
public class SavedImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_image);

        ImageView imageView = (ImageView) findViewById(R.id.saved_image);
        if (MainActivity.savedImageUri != null) {
            Glide.with(this).load(MainActivity.savedImageUri).into(imageView);
        }
    }
}
