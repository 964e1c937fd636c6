/*
 * Handles the remove button of one favorite-lane row: it reads the lane id from the button's tag,
 * has the fragment delete stored lanes, and then detaches the row from its parent list.
 */
package com.lorvovo.driver.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class LaneRemoveClickListener implements View.OnClickListener {
    final ProfileFragment fragment;
	final RelativeLayout laneRow;

	LaneRemoveClickListener(ProfileFragment profileFragment,
			RelativeLayout laneRow) {
		this.fragment = profileFragment;
		this.laneRow = laneRow;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the Integer set by addLaneRow or saveLanes, read back through its string
		// form.
		int laneId = Integer.parseInt(v.getTag().toString());
        // Only ids below 1000 belong to stored lanes
        if (laneId < 1000) {
        	fragment.deleteLane(laneId);
        }
        LinearLayout parent = (LinearLayout) laneRow.getParent();
        parent.removeView(laneRow);		
	}

}
