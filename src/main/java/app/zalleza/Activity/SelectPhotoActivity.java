/*
 * Shows a screen with a horizontal list of promoted apps and returns the user's chosen action to
 * the caller through setResult. LoadAppsTask fetches a JSON object off the UI thread and splits
 * its "data" array into the static appList and secondAppList. Both lists are saved to the default
 * SharedPreferences as Gson JSON, so loadAppList can restore them when the device is offline.
 * NetworkChangeReceiver reacts to connectivity broadcasts by scheduling a delayed adapter refresh,
 * guarded by the shared dataLoaded flag. onCreate requests storage, media and camera permissions.
 */
package app.zalleza.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raccoon.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.zalleza.R;
import app.zalleza.ImageCache;
import util.FileUtil;

public class SelectPhotoActivity extends Activity {
    private static final int ACTION_CAMERA_OPEN = 1;
    private static final int ACTION_CAMERA_WORKING = 2;
    public static final int PICK_REQUEST_CODE = 1;

    private LinearLayout firstLayout, secondLayout;
    /**
     * Holds entries 0–9 of the fetched array. It is static, so it outlives any one instance of
     * this activity. The item click listener indexes it by list position.
     */
    public static ArrayList<AppItem> appList = new ArrayList();
    BroadcastReceiver networkReceiver;
    private HorizontalListView appListView;
    private TextView moreAppsView;
    private AppListAdapter adapter;

    /**
     * Holds entries from index 10 onward. These are persisted under PREF_APP_GRID but are not
     * bound to any view here.
     */
    public static ArrayList<AppItem> secondAppList = new ArrayList();
    public static String PREF_APP_LIST = "applistmain";
    public static String PREF_APP_GRID = "appgridmain";
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    /**
     * The response is expected to be an object whose "data" array holds objects with the four
     * string fields named below; getString throws if any of them is missing.
     */
    static String KEY_JSON_ARRAY = "data";
    static String KEY_APP_NAME = "app_name";
    static String KEY_APP_LINK = "app_link";
    static String KEY_APP_ICON = "app_icon";
    static String KEY_ACCOUNT_LINK = "account_link";
    String pendingUrl;
    String pendingTitle;
    private static LinearLayout headerLayout;

    private int[] filterIds;
    public boolean paused = false;
    boolean refreshing = false;
    private static final int MAX_APPS_PER_LIST = 15;
    private String headerText;
    private String footerText;
    ImageView secondImageView, firstImageView;

    /**
     * Set true in onPostExecute once a fetch returns non-null JSON. The delayed refresh in
     * reloadAppsDelayed runs only while this is false.
     */
    boolean dataLoaded = false;

    int clickCount = 0, filterCount = 0;
    final int PERMISSION_REQUEST_CODE = 102;


    @Override
    public void onBackPressed() {
        openExitScreen();
    }

    /**
     * onPreExecute clears both static lists on the UI thread, doInBackground fetches the JSON off
     * it, and onPostExecute fills and saves the lists back on the UI thread.
     */
    private class LoadAppsTask extends AsyncTask<String, String, JSONObject> {

        String url;
        Context context;
        JSONArray jsonApps = new JSONArray();

        LoadAppsTask(String url, Context ctx) {
            this.url = url;
            this.context = ctx;

        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JsonFetcher jsonFetcher = new JsonFetcher();
            JSONObject jsonObject = jsonFetcher.fetchJson(url);
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject json) {

            if (json != null) {

                dataLoaded = true;
                try {
                    // A missing "data" key or a malformed entry throws JSONException, which stops
                    // the loop. The lists keep whatever was added before the failure, and the
                    // adapter is still rebuilt below.
                    jsonApps = json.getJSONArray(KEY_JSON_ARRAY);

                    // The first 10 apps go to the list, the rest to the grid
                    for (int i = 0; i < jsonApps.length(); i++) {

                        AppItem appItem = new AppItem();
                        JSONObject jsonObject = jsonApps.getJSONObject(i);
                        // Retrieve JSON Objects
                        String appName = jsonObject.getString(KEY_APP_NAME);
                        String appLink = jsonObject.getString(KEY_APP_LINK);
                        String accountLink = jsonObject.getString(KEY_ACCOUNT_LINK);
                        String imageUrl = jsonObject.getString(KEY_APP_ICON);

                        appItem.setTitle(appName);
                        appItem.setArtist(appLink);
                        appItem.setGenre(accountLink);
                        appItem.setAlbum(imageUrl);

                        // With 14 entries, indices 0–9 put 10 items in appList and indices 10–13
                        // put 4 in secondAppList. Each add reshuffles the whole list and commits
                        // it again, so n entries cause n synchronous writes, and the saved order
                        // is the one from the last shuffle.
                        if (i < 10) {
                            appList.add(appItem);
                            Collections.shuffle(appList);
                            saveAppList(context, appList, PREF_APP_LIST);

                        } else if (i > 9) {
                            secondAppList.add(appItem);
                            Collections.shuffle(secondAppList);
                            saveAppList(context, secondAppList, PREF_APP_GRID);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // This runs even when json is null. Because onPreExecute already cleared appList, a
            // failed fetch leaves the list view bound to an empty list.
            updateAdapter(context);

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            appList.clear();
            secondAppList.clear();

        }
    }


    public class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * True only until the first broadcast reaches this instance. That first delivery marks the
         * activity as refreshing.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("Network Available ", "Flag No 11");


            if (firstEvent) {
                firstEvent = false;
                SelectPhotoActivity.this.refreshing = true;

                Log.d("Network Available ", "Flag No 22");
            }

            ConnectivityManager CManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo NInfo = CManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNInfo = CManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


            if (NInfo.isAvailable() || mobNInfo.isAvailable()) {
                Log.d("Network Available ", "Flag No 1");

                // A coarse per-type availability check comes first, then the AppUtils check.
                // dataLoaded is reset after the refresh is scheduled but long before its 4-second
                // delay ends, so the runnable sees false.
                if (AppUtils.isNetworkAvailable(SelectPhotoActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");

                    reloadAppsDelayed(context);

                    SelectPhotoActivity.this.refreshing = false;
                    SelectPhotoActivity.this.dataLoaded = false;

                }

            }


        }


    }

    /**
     * Serializes the whole list with Gson under the given key. commit() writes synchronously and
     * is called here on the UI thread.
     */
    void saveAppList(Context context, ArrayList<AppItem> appList, String appType) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(appList);
        prefsEditor.putString(appType, json);
        prefsEditor.commit();
    }

    /**
     * If nothing was saved under appType, json is null and Gson.fromJson returns null, so callers
     * must check for null. The anonymous TypeToken subclass keeps the generic element type for
     * deserialization.
     */
    public static ArrayList<AppItem> loadAppList(Context context, String appType) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = mPrefs.getString(appType, null);

        Type type = new TypeToken<ArrayList<AppItem>>() {
        }.getType();
        ArrayList<AppItem> obj = gson.fromJson(json, type);
        return obj;
    }

    private void initAndRegisterReceiver() {

        this.refreshing = true;
        // Must run first, because it assigns appListView, which updateAdapter and
        // loadAdapterFromPrefs dereference.
        setupAppListClick();

        // Three cases. If the list is empty and the device is offline, the saved list is restored
        // when one exists. If it is empty and online, nothing is bound here and the receiver
        // drives the refresh. If it is non-empty, the adapter is rebound.
        if (appList.size() == 0) { // Array Size=0
            if (!AppUtils.isNetworkAvailable(this)) {
                dataLoaded = false; // Json not loaded
                if (loadAppList(this, PREF_APP_LIST) != null) {
                    System.out.println("DD-" + loadAppList(this, PREF_APP_LIST));
                    loadAdapterFromPrefs(this);

                }

            }

        } else {
            updateAdapter(this);

        }

        this.networkReceiver = new NetworkChangeReceiver();
        this.networkReceiver = new NetworkChangeReceiver();

        // Listens for both the Wi-Fi state action and the connectivity-change action, so either
        // kind of change triggers onReceive.
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        theFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.networkReceiver, theFilter);

    }

    private void pickImageFromGallery() {
        startGalleryPick(PICK_REQUEST_CODE);
    }

    private void startGalleryPick(int actionsRequestCode) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        String pictureDirectoryPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getPath();
        Uri data = Uri.parse(pictureDirectoryPath);
        intent.setDataAndType(data, "image/*");
        startActivityForResult(intent, actionsRequestCode);
    }

    private void startCameraCapture(int actionsRequestCode) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File newFile = FileUtil.createFile("", Bitmap.CompressFormat.JPEG);
            // Records the target path with a "file:" prefix in shared static state, so the result
            // handler can locate the captured photo. If no camera app resolves, nothing is started
            // or recorded.
            ImageCache.cameraPhotoUri = "file:" + newFile.getAbsolutePath();
            Uri outPutFileUri = Uri.fromFile(newFile);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri);
            startActivityForResult(imageCaptureIntent, actionsRequestCode);
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission not granted, so {CAMERA} with the camera denied gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {

            for (String permission : permissions) {

                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for code 102 are inspected, and only their first entry. Requests made with
        // code 1 fall through without action.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Log.i("Permission", "granted");

            }
        }
    }

    private void setupAppListClick() {

        appListView = (HorizontalListView) findViewById(R.id.rb);

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The position indexes appList directly, and getArtist holds the app_link value
                // stored by LoadAppsTask. Any exception from parsing or starting the view intent
                // is swallowed.
                if (AppUtils.isNetworkAvailable(SelectPhotoActivity.this)) {

                    try {
                        Uri uri = Uri.parse(appList.get(position).getArtist());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }


                } else {
                    Toast.makeText(SelectPhotoActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setupMoreAppsLink() {
        moreAppsView = (TextView) findViewById(R.id.yl);
        // ORs the underline flag into the existing paint flags, so other text flags are kept.
        moreAppsView.setPaintFlags(moreAppsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreAppsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.isNetworkAvailable(SelectPhotoActivity.this)) {
                    try {
                        Uri uri = Uri.parse(AppUtils.moreAppsUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The inner catch covers the case where no app handles the link. The outer
                        // catch swallows any other failure silently.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), " unable to find market app",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                    }

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * insertImage stores the bitmap in the MediaStore with the title "Title" and returns the new
     * item's URI as a string, which is then parsed.
     */
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public void reloadAppsDelayed(final Context context) {

        System.out.println("DD-okok");
        int FOUR_SECONDS = 4000;
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from the receiver. After 4000 ms it rebinds only if data is still not loaded, the
        // network is up and appList is non-empty. Any exception is swallowed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dataLoaded && AppUtils.isNetworkAvailable(SelectPhotoActivity.this)) {

                    try {
                        if (appList.size() != 0) {
                            updateAdapter(context);
                        }

                    } catch (Exception e) {

                    }
                }

            }
        }, FOUR_SECONDS);


    }

    public void openExitScreen() {
        Intent intent = new Intent(this, Exit.class);
        // With CLEAR_TOP, if Exit is already in the task, the activities above it are finished
        // instead of a new Exit being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // Called from onFilterClicked with the clicked view's id
    public void handleFilterAction(int id) {
        System.out.println();

        // Zero means the id matched neither button. For example, R.id.Va gives 2, and any other id
        // gives RESULT_CANCELED.
        int action = 0;

        if (id == R.id.Wa) {
            System.out.println("CAMERA OPEN IMAGE");
            AdManager.showAd();

            action = ACTION_CAMERA_OPEN;

        } else if (id == R.id.Va) {
            System.out.println("CAMERA WORKING");
            action = ACTION_CAMERA_WORKING;

        }
        // Both branches end with the activity finishing, so the caller receives either
        // RESULT_CANCELED or RESULT_OK with the action extra.
        if (action == 0) {

            setResult(RESULT_CANCELED);
        } else {
            System.out.println("BBBBBBBBB");
            // The caller reads the chosen action from the "ACTION" extra: 1 opens a picture from
            // the gallery, 2 the camera.
            Intent resultData = new Intent(this, MainActivity.class);
            resultData.putExtra("ACTION", action);
            setResult(RESULT_OK, resultData);
            finish();
        }

        finish();
    }

    /**
     * Builds a new adapter over the live static appList on each call. appListView must already be
     * set.
     */
    void updateAdapter(Context context) {

        adapter = new AppListAdapter(context, appList);
        appListView.setAdapter(adapter);

    }

    public void onCancelClicked(View view) {
        Log.e("Cancel clicked.....", "..........");
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout first, because the following findViewById calls need its views.
        setContentView(R.layout.I);


        setupMoreAppsLink();

        // Opens MyCreationActivity and then shows an ad.
        findViewById(R.id.Xa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yourCreationsIntent = new Intent(getApplicationContext(), MyCreationActivity.class);
                startActivity(yourCreationsIntent);
                AdManager.showAd();

            }
        });

        // for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1);
            }

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1);
        }

        if (!hasPermissions(this, requiredPermissions)) {

            ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * An instance initializer, so it is already set when onCreate reads it, even though it is
     * declared after onCreate.
     */
    final String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

    @Override
    protected void onDestroy() {
        System.out.println("onDestroy");
        super.onDestroy();

    }

    /**
     * Passes the clicked view's id on, so each button's action is decided by its id.
     */
    public void onFilterClicked(View view) {
        handleFilterAction(view.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds a freshly deserialized copy rather than appList, and reads prefs through this rather
     * than the context argument. A null saved list is passed straight to the adapter.
     */
    void loadAdapterFromPrefs(Context context) {

        AppListAdapter listAdapter = new AppListAdapter(context, loadAppList(this, PREF_APP_LIST));

        appListView.setAdapter(listAdapter);

    }

}
