/*
 * Forwards clicks on the dialog's first two buttons, matched by view id, to the listeners the
 * dialog stored, passing the dialog and the matching DialogInterface button constant. A missing
 * listener makes the click do nothing, and nothing here dismisses the dialog.
 */
package com.qihoo.hao360.view;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo.hao360.R;

class DialogButtonListener implements View.OnClickListener {
    
    final CustomDialog dialog;
    
    DialogButtonListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1 && dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        if (v.getId() == R.id.button2 && dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
