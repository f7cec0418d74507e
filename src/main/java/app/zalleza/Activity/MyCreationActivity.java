package app.zalleza.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.zalleza.R;
import util.FileUtil;

/**
 * Lists the images in the folder the editor saves to, newest first. Each row can be deleted or
 * shared through ImageListAdapter.
 */
public class MyCreationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);

        ListView listView = (ListView) findViewById(R.id.creation_list);
        listView.setEmptyView(findViewById(R.id.creation_empty));
        listView.setAdapter(new ImageListAdapter(this, R.layout.l4, listSavedImages()));
    }

    /**
     * The paths of the image files in the save folder, the folder FileUtil.createFile puts new
     * files in.
     */
    static ArrayList<String> listSavedImages() {
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = FileUtil.createFile("", FileUtil.DEFAULT_FORMAT).getParentFile().listFiles();
        if (files == null) {
            return paths;
        }
        ArrayList<File> images = new ArrayList<File>();
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg")
                    || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : images) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
