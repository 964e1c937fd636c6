/*
 * Records the option the driver taps in the list dialog. position indexes
 * trailerType.getOptions(), the same list that showOptions gave to the adapter, so row n maps to
 * option n.
 */
package com.lorvovo.driver.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovo.driver.model.TrailerType;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final EquipmentTypeFragment fragment;
    final TrailerType trailerType;

    OptionItemClickListener(EquipmentTypeFragment fragment, TrailerType trailerType) {
        this.fragment = fragment;
        this.trailerType = trailerType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedOption = trailerType.getOptions().get(position);
        Log.i("EquipmentTypeFragment", fragment.selectedOption);
    }
}
