/*
 * Handles the positive button of the delete confirmation dialog. It deletes the image file at the
 * row's stored position and, if that succeeds, drops the path from the adapter's list and
 * refreshes the list.
 */
package app.zalleza.Activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    ConfirmDeleteListener(final DeleteClickListener deleteClickListener) {
        this.deleteClickListener=deleteClickListener;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            // The position was captured when the row was bound, so it indexes the adapter's path
            // list as it stood at that time.
            File fileDelete = new File(deleteClickListener.adapter.paths.get(deleteClickListener.position));
            if (fileDelete.exists()) {


                boolean deleted = new File(deleteClickListener.adapter.paths.get(deleteClickListener.position)).delete();
                System.out.println("DELETED: " + deleted);
                // The list entry is removed only when the file delete reports success, so a failed
                // delete leaves the row on screen.
                if (deleted) {
                    Toast.makeText(deleteClickListener.adapter.context,  "Image deleted", Toast.LENGTH_SHORT).show();
                    deleteClickListener.adapter.paths.remove(deleteClickListener.position);
                    deleteClickListener.adapter.notifyDataSetChanged();
                }
            }else{
                System.out.println("NO NO NO");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Exceptions above are swallowed, so the dialog closes in every case.
        dialog.dismiss();
    }

}
