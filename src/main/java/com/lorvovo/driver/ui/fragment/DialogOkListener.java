/*
 * OK button of the option list dialog. It closes the dialog and calls proceedToSearch only when
 * both the trailer and the option are non-empty. Otherwise it shows the carrier_warn message and
 * the dialog stays open.
 */
package com.lorvovo.driver.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.lorvovo.app.R;
import com.pelvarel.utils.MessageUtils;
import com.pelvarel.utils.StringUtils;

class DialogOkListener implements View.OnClickListener {

    final EquipmentTypeFragment fragment;
    final Dialog dialog;

    DialogOkListener(EquipmentTypeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(fragment.selectedTrailer) || StringUtils.isEmpty(fragment.selectedOption)) {
            MessageUtils.showMessage(fragment.getActivity(), fragment.getResources().getString(R.string.carrier_warn));
        } else {
            dialog.cancel();
            fragment.proceedToSearch();
        }
    }
}
