package app.zalleza.Activity;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the app catalogue in the same row as ToolListAdapter: the app name and its icon.
 */
public class AppListAdapter extends ToolListAdapter {

    public AppListAdapter(Context context, ArrayList<AppItem> items) {
        super(context, new ArrayList<TextInfo>(items));
    }
}
