/*
 * Shows the signed-in driver's profile and lets them edit a list of favorite lanes, each a from/to
 * city pair. onCreateView binds the views, opens the FavoriteLaneTable and adds one row per stored
 * lane; setupToolbar fills in the profile fields and starts the image load. The plus button adds
 * new rows. LaneRemoveClickListener removes rows and deletes stored ones through deleteLane.
 * saveLanes rewrites the whole table from the rows that have both cities filled. Each row's remove
 * button carries a lane id as its tag, and addLaneRow, saveLanes and the remove listener all share
 * that tag.
 */
package com.lorvovo.driver.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.database.FavoriteLaneTable;
import com.lorvovo.driver.helper.FormatHelper;
import com.lorvovo.driver.persistence.FavoriteLane;
import com.lorvovo.driver.persistence.UserInfo;
import com.lorvovo.driver.ui.dialog.InfoDialog;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.ToastUtils;

import java.util.ArrayList;

public class ProfileFragment  extends BaseCargoFragment implements View.OnClickListener {

    private TextView nameText, emailText, phoneText, mcNumberText, equipmentText;
    private UserInfo user;
    private ImageView profileImageView;
    // Tags from 1000 up mark lane rows that are not stored yet
    private int nextLaneId = 1000;
	/**
	 * laneStore is created in onCreateView, and every lane method here needs it to be set first.
	 */
	InfoDialog infoDialog = new InfoDialog(); FavoriteLaneTable laneStore;
    /**
     * Holds the last list read by loadLanes; saveLanes builds its own list and does not update
     * this one.
     */
    ArrayList<FavoriteLane> lanes;
    private LinearLayout laneContainer;

    private void loadLanes() {
        // A null or empty result adds no rows. Because addLaneRow inserts at index 0, stored lanes
        // appear in reverse load order.
        lanes = laneStore.loadLanes();
        if (lanes == null || lanes.size() == 0) {
        } else {
            for (FavoriteLane fav:lanes) {
                if (fav != null) {
                    addLaneRow(fav);
                }
            }
        }
    }

	@Override
	public void onClick(View view) {
		// Only the plus button is handled; the new lane's row takes its tag from nextLaneId when
		// the lane's id is 0.
		switch (view.getId()) {
			case R.id.rltPlusImg:
				addLaneRow(new FavoriteLane());
				break;
		}
	}

    private void showProfile() {
        // Nothing is shown when there is no user info; otherwise each missing field falls back to
        // N.A.
        if (user != null) {
            if (!StringUtils.isNullOrEmpty(user.getMc_number())) {
                mcNumberText.setText(user.getMc_number());
            } else {
                mcNumberText.setText("N.A.");
            }
            if (user.getEquipment_type() != null) {
                // With a trailer type, text is set only when the first option is non-empty, so
                // options[0] "A" and trailer type "B" give "A B"; otherwise the earlier text
                // stays.
                if (!StringUtils.isNullOrEmpty(user.getEquipment_type().getTrailer_type())) {
                    if (!StringUtils.isNullOrEmpty(user.getEquipment_type().getOptions()[0])) {
                        equipmentText.setText(user.getEquipment_type().getOptions()[0] + " " + user.getEquipment_type().getTrailer_type());
                    }
                } else {
                    equipmentText.setText("N.A.");
                }
            } else {
                equipmentText.setText("N.A.");
            }
            if (!StringUtils.isNullOrEmpty(user.getPhone_number())) {
                String formattedPhone = FormatHelper.formatPhone(user.getPhone_number());
                SpannableString content = new SpannableString(formattedPhone);
                // Underlines the whole formatted number, from index 0 to its length.
                content.setSpan(new UnderlineSpan(), 0, formattedPhone.length(), 0);
                phoneText.setText(content);
            } else {
                phoneText.setText("N.A.");
            }
            if (!StringUtils.isNullOrEmpty(user.getEmail())) {
                emailText.setText(user.getEmail());
            } else {
                emailText.setText("N.A.");
            }
            if (!StringUtils.isNullOrEmpty(user.getName())) {
                nameText.setText(user.getName());
            } else {
                nameText.setText("N.A.");
            }

            // The image loads asynchronously: the placeholder shows meanwhile and the error image
            // shows on failure, while ProfileImageCallback only logs the outcome.
            Picasso.with(getActivity()).load(user.getProfile_img_file()).placeholder(
                    R.mipmap.profile_normal).error(
                    R.mipmap.profile_selected).into(profileImageView,
                    new ProfileImageCallback(this));
        }
    }

    private void hideKeyboard() {
        // The focused view's window token is used; with no focus there is no keyboard to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT marks this as an implicit request rather than an explicit one from the
			// user.
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
    }

    /**
     * Builds one row for fav and inserts it at the top of laneContainer. A non-zero id becomes the
     * remove-button tag, so removing the row deletes that lane from the store. An id of 0 takes
     * the next value of nextLaneId, which the remove listener treats as unstored.
     */
    private void addLaneRow(FavoriteLane fav) {
        final int laneId = fav.getId();
        long tsLong = System.currentTimeMillis();
        final FavoriteLaneViews views = new FavoriteLaneViews(this);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false because the row is added below at index 0.
		RelativeLayout laneRow = (RelativeLayout) inflater.inflate(R.layout.favorite_lane_item, laneContainer, false);
        // The row's own tag is its creation time in milliseconds, as a Long.
        laneRow.setTag(tsLong);
        views.fromCityInput = (EditText) laneRow.findViewById(R.id.etFromCity);
        views.toCityInput = (EditText) laneRow.findViewById(R.id.etToCity);
        views.removeButton = (ImageView) laneRow.findViewById(R.id.ivClose);
        if (!StringUtils.isNullOrEmpty(fav.getToLocation())) {
            views.toCityInput.setText(fav.getToLocation());
        }
        if (!StringUtils.isNullOrEmpty(fav.getFromLocation())) {
            views.fromCityInput.setText(fav.getFromLocation());
        }
        if (laneId != 0) {
            views.removeButton.setTag(Integer.valueOf(laneId));
        } else {
            views.removeButton.setTag(Integer.valueOf(nextLaneId++));
        }
        views.removeButton.setOnClickListener(new LaneRemoveClickListener(this, laneRow));
		laneContainer.addView(laneRow, 0);
		// Puts the keyboard on the new row's from field; while stored lanes load this runs once
		// per row.
		showKeyboard(views.fromCityInput);
    }

	@Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        View rootView = layoutInflater.inflate(R.layout.header_profile, viewGroup, false);
        rootView.findViewById(R.id.rltPlusImg).setOnClickListener(this);
		laneContainer = (LinearLayout) rootView.findViewById(R.id.lnrContainer);
        phoneText = (TextView) rootView.findViewById(R.id.linkifyTxvProfileNumber);
        emailText = (TextView) rootView.findViewById(R.id.txvProfileEmailTv);
        mcNumberText = (TextView) rootView.findViewById(R.id.txvProfileMCNumberTv);
        equipmentText = (TextView) rootView.findViewById(R.id.profileTypeTv);
        nameText = (TextView) rootView.findViewById(R.id.txvProfileName);
        profileImageView = (ImageView) rootView.findViewById(R.id.imgProfilePicture);
        CargoApplication application = (CargoApplication) getActivity().getApplication();
		laneStore = new FavoriteLaneTable(application);
        // user may be null, in which case showProfile leaves every field untouched.
        user = application.getUserInfo();
        // Rows are rebuilt from the store each time the view is created.
        loadLanes();
        return rootView;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	}
	
    /**
     * Walks the rows from top to bottom and rebuilds the stored lanes from those with both cities
     * filled; rows missing either city get an inline error and are left out. Ids are renumbered to
     * row position plus one, so the second row gets 2, and each saved row's remove tag is updated
     * so that a later remove deletes that id. The store call runs even when no row is valid.
     */
    public void saveLanes() {
        ArrayList<FavoriteLane> allLanes = new ArrayList<>();
        for (int i = 0; i < laneContainer.getChildCount(); i++) {
            View laneRow = laneContainer.getChildAt(i);
            EditText fromCityInput = (EditText) laneRow.findViewById(R.id.etFromCity);
            ImageView imageView = (ImageView) laneRow.findViewById(R.id.ivClose);
            int laneId = i + 1;
            // Cursors are hidden on every row, valid or not, as part of saving.
            fromCityInput.setCursorVisible(false);
            EditText toCityInput = (EditText) laneRow.findViewById(R.id.etToCity);
            toCityInput.setCursorVisible(false);
            FavoriteLane laneprofile = new FavoriteLane();

            if (!StringUtils.isNullOrEmpty(fromCityInput.getText().toString()) && !StringUtils.isNullOrEmpty(toCityInput.getText().toString())) {

                laneprofile.setFromLocation(fromCityInput.getText().toString());
                laneprofile.setToLocation(toCityInput.getText().toString());
                imageView.setTag(Integer.valueOf(laneId));
                laneprofile.setId(laneId);
                allLanes.add(laneprofile);
                showError(getString(R.string.saved_successfully));
            } else {
               // Marks each empty field: both fields when both are blank, otherwise only the empty
               // one.
               if (StringUtils.isNullOrEmpty(fromCityInput.getText().toString())) {
                    fromCityInput.setError("Enter the details");
                   if (StringUtils.isNullOrEmpty(toCityInput.getText().toString()))
                       toCityInput.setError("Enter the details");
                }
                else  if (StringUtils.isNullOrEmpty(toCityInput.getText().toString())) {
                    toCityInput.setError("Enter the details");
                }
            }
        }
        // The whole list built above goes to the store in one call, even when it is empty.
        laneStore.replaceLanes(allLanes);
        hideKeyboard();

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment leaves the foreground.
        hideKeyboard();
    }

    @Override
    public void setupToolbar() {
    	super.setupToolbar();
    	showBanner(getString(R.string.profile));
		// Here the badge is the save label rather than an icon, and each call to setupToolbar also
		// refreshes the profile fields.
		setBadge(0, R.string.save_profile);
    	showProfile();
    }

    /**
     * Called by LaneRemoveClickListener only for tags below 1000.
     */
    public void deleteLane(int laneId) {
        laneStore.deleteLane(laneId);
        ToastUtils.showToast(getActivity(), "deleted successfully");
    }
}
