/*
 * Click listener for one trailer button. Each button gets its own instance holding its
 * TrailerType, and a tap opens that trailer's options through showOptions.
 */
package com.lorvovo.driver.ui.fragment;

import android.view.View;

import com.lorvovo.driver.model.TrailerType;

class TrailerTypeClickListener implements View.OnClickListener {

    final EquipmentTypeFragment fragment;
    final TrailerType trailerType;

    TrailerTypeClickListener(EquipmentTypeFragment fragment, TrailerType trailerType) {
        this.fragment = fragment;
        this.trailerType = trailerType;
    }

    @Override
    public void onClick(View v) {
        fragment.showOptions(trailerType, fragment.getActivity());
    }


}
