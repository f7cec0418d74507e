/*
 * Feeds a list of TextInfo items to an Android list view, inflating one row layout per item and
 * showing each item's title as text and its album value as a thumbnail loaded through Glide. The
 * list passed to the constructor is kept by reference, so getCount reports its current size.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.zalleza.R;

public class ToolListAdapter extends BaseAdapter {
    Context context;
    ArrayList<TextInfo> items;
    LayoutInflater inflater;

    public ToolListAdapter(Context context, ArrayList<TextInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position itself, boxed as an Integer, rather than the TextInfo at that
        // position.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout parameters of the row's root element are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.L4, null);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These lookups run on every call, recycled rows included, so the holder saves only its
        // own allocation and not the findViewById work.
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.f3);
        holder.title = (TextView) convertView.findViewById(R.id.y3);
        holder.title.setText(items.get(position).getTitle());
        // Glide loads the album value asynchronously and, on a recycled row, replaces the request
        // the ImageView held before.
        Glide.with(context).load(items.get(position).getAlbum()).into(holder.thumbnail);

        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnail;
        TextView title;
    }

}
