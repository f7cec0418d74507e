package app.zalleza;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call runs first so AppCompat is set up before the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
    }

}
