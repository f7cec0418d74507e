package app.zalleza.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import app.zalleza.ImageCache;
import app.zalleza.R;

/**
 * Activity whose view color resets are done by ColorizeTask. The two public static fields belong
 * to the class, not to any one instance.
 */
public class MainActivity extends Activity {

    Dialog dialog ;
    private CircularButton cropButton3 ;
    private CircularButton saveButton ;
    private boolean colorsApplied = false;
    /**
     * Static, so one layout reference is shared by every MainActivity instance. It stays reachable
     * after the activity that set it is destroyed, until the field is reassigned.
     */
    public static RelativeLayout overlayLayout;
    /**
     * Static and starts false. The value is shared by all instances and survives recreation of the
     * activity for as long as the process lives.
     */
    public static boolean canRedo2 = false;
    /**
     * Non-static inner class, so it holds the enclosing activity and uses that activity's
     * findViewById and getResources. onPostExecute runs on the UI thread only after doInBackground
     * returns and only if the task was not cancelled. A cancelled task calls onCancelled instead,
     * and none of these views change.
     */
    private class ColorizeTask extends AsyncTask<String,Void,String>{

        /**
         * params are ignored, so any strings passed to execute have no effect.
         */
        @Override
        protected String doInBackground(String... params) {
            // No background work happens here. The null result goes straight to onPostExecute,
            // which ignores it, so the task's only effect is to run the view updates on the UI
            // thread.
            return null;
        }

        // Resets every color swatch to the default background and highlights the preview view.
        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread, which view updates require. Every id must resolve in this
            // activity's window. Otherwise findViewById returns null, and the NullPointerException
            // stops the sequence, leaving the later views and the preview highlight unchanged.
            // Every view gets the same color resource, so the order of these calls does not change
            // the result.
            findViewById(R.id.X8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Y8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.W8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.a9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.V8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Z8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.T8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.U8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.W9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.i8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.b9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.c9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.M8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.O8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.P8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.x9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.R8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.L9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.v9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.T9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.d9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ja).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ca).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.s8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.B8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.t8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.x8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.y8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.w8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.k).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.u8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.D8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.A8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.v8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.z8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.C8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.wa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Da).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ha).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ga).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ea).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Fa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.h9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.F9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.za).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ua).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.N8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.pa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ma).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.e8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.n9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.U9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.L8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.g9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.K9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.b8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.j8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.z9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ca).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.y9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.B9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ga).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.G8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.xa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ta).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Q9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.r8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.A9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.I9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.f8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.g8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.h8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.da).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ea).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.m9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.S8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.qa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.f9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.M9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.V9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Q8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.fa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.e9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Sa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.sa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.t9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.l9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.F8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ha).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ia).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.w9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.H9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.u9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ba).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.j9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.R9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.va).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.P9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ta).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ra).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.d8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.O9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ba).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.s9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ka).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.N9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.X9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.La).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.K8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.i9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.D9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ja).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Qa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Ra).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.C9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.J8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ya).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.H8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.c8).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Aa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.ua).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Pa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Na).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.S9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.Oa).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.p9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.o9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.r9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.q9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.J9).setBackgroundColor(getResources().getColor(R.color.T0));
            findViewById(R.id.E9).setBackgroundColor(getResources().getColor(R.color.T0));
            // Read after all the resets so that, if this view is also one of the views listed
            // above, it ends with V0 rather than T0. The value comes from a static field in
            // ImageCache and is read when this method runs, not when the task was created.
            View previewView = ImageCache.previewView;
            // ImageCache.previewView may be null. In that case only the resets above take effect.
            if (previewView !=null){
                previewView.setBackgroundColor(getResources().getColor(R.color.V0));
            }

        }

    }
}
