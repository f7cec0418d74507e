/*
 * Final screen that offers to quit the app, return to photo selection, or open external pages.
 * Back navigation is disabled, so one of these must be chosen. onCreate binds the buttons and the
 * more area to their handlers. The nested adapter fills grid cells with a title and an image
 * loaded by Glide from a TextInfo list.
 */
package app.zalleza.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.zalleza.R;

public class Exit extends Activity {
    private RelativeLayout moreLayout;
    Button exitButton, homeButton;
    GridView gridView;
    ThumbnailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e3);

        exitButton = (Button) findViewById(R.id.T4);
        homeButton = (Button) findViewById(R.id.S4);
        moreLayout = (RelativeLayout) findViewById(R.id.D4);
        gridView = (GridView) findViewById(R.id.gg);


        exitButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                try {
                    // finishAffinity closes this activity and those below it in the task. The
                    // ACTION_CLOSE broadcast is for receivers registered elsewhere, and any
                    // exception is only printed.
                    finishAffinity();

                    sendBroadcast(new Intent("ACTION_CLOSE"));

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    Intent i = new Intent(Exit.this, SelectPhotoActivity.class);
                    // CLEAR_TOP reuses an existing photo selection activity in the task and
                    // removes the activities above it; this screen then finishes itself.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a network, a toast is shown instead of opening the page.
                if (AppUtils.isNetworkAvailable(Exit.this)) {
                    try {
                        // Uses the first entry of the shared app list. An empty list or a missing
                        // viewer throws, and the empty catch drops that silently.
                        String url = SelectPhotoActivity.appList.get(0).getUrl().toString();
                        Uri webpage = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(i);

                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(Exit.this.getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    public class ThumbnailAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<TextInfo> list;

        public ThumbnailAdapter(Context context, ArrayList<TextInfo> list) {

            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count follows the list, so a null list throws here.
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {

            // Returns the position itself, not the TextInfo; getItemId does the same.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder holder = null;

            // New rows get a fresh holder stored as the view tag, and recycled rows take it back
            // from the tag before their views are refilled.
            if (view == null) {

                holder = new ViewHolder();

                view = inflater.inflate(R.layout.L4, null);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.imageView = (ImageView) view.findViewById(R.id.f3);

            holder.titleView = (TextView) view.findViewById(R.id.y3);

            holder.titleView.setText(list.get(position).getTitle());

            // Glide loads this row's album value into its image view, replacing whatever a
            // recycled row showed.
            Glide.with(context).load(list.get(position).getAlbum()).into(holder.imageView);


            return view;
        }

        private class ViewHolder {

            ImageView imageView;

            TextView titleView;
        }

    }

    public void onMoreClick(View v) {
        // Opens a fixed store developer page in whatever app handles web views. Unlike the more
        // area, there is no network check here.
        Log.d("doc", "ON MORE CLICK");
        String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);


    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
