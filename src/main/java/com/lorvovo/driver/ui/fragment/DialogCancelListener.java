/*
 * Cancel button of the option list dialog. It clears both selections on the fragment and cancels
 * the dialog, so neither the trailer nor the option carries over.
 */
package com.lorvovo.driver.ui.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final EquipmentTypeFragment fragment;
    final Dialog dialog;

    DialogCancelListener(EquipmentTypeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedOption = null;
        fragment.selectedTrailer = null;
        dialog.cancel();
    }
}
