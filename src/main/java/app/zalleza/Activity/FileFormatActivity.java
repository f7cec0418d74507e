package app.zalleza.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.zalleza.R;

/**
 * Asks for the format of the file to save or share and returns it as "COMPRESSFORMAT": "jpg" or
 * "png". Back returns RESULT_CANCELED.
 */
public class FileFormatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_format);
    }

    private void returnFormat(String format) {
        Intent intent = new Intent();
        intent.putExtra("COMPRESSFORMAT", format);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onJpgClicked(View view) {
        returnFormat("jpg");
    }

    public void onPngClicked(View view) {
        returnFormat("png");
    }
}
