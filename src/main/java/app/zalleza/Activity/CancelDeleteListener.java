/*
 * Handles the negative button of the delete confirmation dialog: it only dismisses the dialog, so
 * the file and the list stay as they were.
 */
package app.zalleza.Activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    CancelDeleteListener(final DeleteClickListener deleteClickListener){
        this.deleteClickListener=deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
