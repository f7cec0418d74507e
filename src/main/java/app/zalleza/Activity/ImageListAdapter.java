/*
 * Shows a list of image file paths, each row with a thumbnail, file name, delete button and share
 * button, and tracks which positions are checked. getView binds every row to its current path on
 * every call. Delete goes through a confirmation dialog whose listener edits the same paths list,
 * while share sends the file to a chooser. remove deletes both the list entry and the file, and
 * deleteFromMediaStore removes the matching MediaStore record.
 */
package app.zalleza.Activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import androidx.core.content.FileProvider;

import app.zalleza.R;

public class ImageListAdapter  extends ArrayAdapter<String> {

    /**
     * The same list object handed to ArrayAdapter, so removals here are also seen by the base
     * adapter's count and items.
     */
    List<String> paths;
    private String [] labels;
    private String lastPath;
    LayoutInflater inflater;
    Context context;

    /**
     * Keyed by list position, not by path, so removing an item does not shift these entries.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public ImageListAdapter(final Context context, final int resource, List<String> paths) {

        super(context, resource, paths);

        this.context = context;
        this.paths = paths;

        inflater = LayoutInflater.from(context);
    }
    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and deletes it
     * by its ID. Only the first match is deleted.
     */
    public void deleteFromMediaStore(ContentResolver resolver, File file){
        String[] projection = new String[] { MediaStore.Images.Media._ID };

// Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };

// Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = resolver;
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            System.out.println("FILE NOT FOUND");
        }

        // The cursor is closed on both the found and not-found paths.
        c.close();
    }
    public List<String> getPaths(){
        return paths;
    }

    public SparseBooleanArray getCheckedItems(){
        return checkedItems;
    }

    @Override
    public void remove(String path){
        paths.remove(path);
        new File(path).delete();
        notifyDataSetChanged();
    }

    public void clearChecked(){
        // This replaces the array rather than clearing it, so a reference from an earlier
        // getCheckedItems call keeps the old state.
        checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void setChecked(int position, boolean checked){
        if(checked) {
            // Only true values are stored; unchecking deletes the key, so the array size equals
            // the number of checked positions.
            checkedItems.put(position, checked);
        } else {
            checkedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    public void toggleChecked(int position){
        // An absent key reads as false, so the first toggle of a position checks it.
        setChecked(position, !checkedItems.get(position));
    }

    private class ViewHolder {
        ImageView thumbnail;
        public ImageView deleteButton;
        public ImageView shareButton;
        public TextView nameText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View v = convertView;

        // The view is inflated and its child views looked up only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {

            holder = new ViewHolder();

            v = inflater.inflate(R.layout.l4, null);

            holder.thumbnail = ((ImageView)v.findViewById(R.id.Jg));
            holder.deleteButton=(ImageView)v.findViewById(R.id.P6);
            holder.shareButton=(ImageView)v.findViewById(R.id.Qi);
            holder.nameText=(TextView)v.findViewById(R.id.Ak);

            v.setTag(holder);

        } else {

            holder = (ViewHolder) v.getTag();

        }

        // Bind name and buttons on every call so recycled rows point at their current item
        lastPath = paths.get(position);

        // Keeps the text after the last slash, so "/Pictures/a.jpg" shows "a.jpg". A path without
        // a slash gives index -1 + 1 = 0, so the whole path is shown.
        String imageName=lastPath.substring(lastPath.lastIndexOf("/")+1);
        holder.nameText.setText(imageName);

        // A new listener is set on every bind, so a recycled row deletes the item it now shows.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this,position));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The path is read when tapped, from the list as it stands then.
                    String imagePath=paths.get(position);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("image/*");
                    Uri imageUri = Uri.fromFile(new File(imagePath));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(context, "vmd.windowphotoeditor.provider", new File(imagePath));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);

                    Intent chooser = Intent.createChooser(share, "Share image using");

                    Toast.makeText( ImageListAdapter.this.getContext(),"Share Image", Toast.LENGTH_SHORT).show();
                    ImageListAdapter.this.getContext().startActivity(chooser);
                }catch (Exception e){
                }

            }
        });

        // Glide loads the thumbnail asynchronously and replaces any earlier load into the same
        // recycled ImageView.
        com.bumptech.glide.Glide.with(this.context).load(paths.get(position).toString()).into(holder.thumbnail);
        return v;
    }

}
