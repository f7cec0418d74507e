/*
 * Opens a cancelable confirmation dialog when a row's delete button is tapped. It passes itself to
 * both button listeners so they can reach the adapter and the row position captured when the row
 * was bound.
 */
package app.zalleza.Activity;

import android.app.AlertDialog;
import android.view.View;

import app.zalleza.R;

class DeleteClickListener implements  View.OnClickListener{
final ImageListAdapter adapter;
final int position;
        DeleteClickListener(final ImageListAdapter adapter, final int position){
        this.adapter=adapter;
        this.position=position;
        }
@Override
public void onClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Sure to Delete ?");

        // Because the dialog is cancelable, back closes it without either button listener running.
        builder.setCancelable(true);
        builder.setPositiveButton(adapter.context.getString(R.string.N4), new ConfirmDeleteListener(this));
        builder.setNegativeButton(adapter.context.getString(R.string.M4), new CancelDeleteListener(this));

        builder.create();
        builder.show();


        }
        }
