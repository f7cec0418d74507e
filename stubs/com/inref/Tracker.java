// Stand-in for the Inref conversion tracker: send() reports nothing.
package com.inref;

import android.content.Context;

public class Tracker {
    public Tracker(Context context) {
    }

    public void send(String url) {
    }
}
