/*
 * Shared base for the app's fragments. Creating a view logs a screen named after the fragment
 * found in R.id.container. Subclasses override the empty click, item-click, response and
 * loadAction callbacks. The other helpers pass progress, toasts, messages, the toolbar banner and
 * the menu badge to the host activity. Every helper except hideProgress casts getActivity()
 * without a null check, so they must run while attached to a CargoBaseActivity, or to a
 * HomeActivity for the banner and badge.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lorvovo.app.R;
import com.lorvovo.driver.helper.Analytics;
import com.lorvovo.driver.ui.activity.CargoBaseActivity;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.pelvarel.ui.fragment.BaseFragment;

public class BaseCargoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public void hideProgress() {
        // The call is skipped when getActivity() returns null; the helpers below cast getActivity() without that
        // check.
        CargoBaseActivity activity = (CargoBaseActivity) getActivity();
        if (activity != null)
            activity.hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The name is that of whatever fragment R.id.container holds when this runs, which need
        // not be this one; if the container is empty, getClass() throws NullPointerException.
        Analytics.trackScreen(getActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.container)
                .getClass()
                .getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it uses.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResponse(boolean success, int actionId, Object object) {

    }

    /**
     * value goes to TextView.setText(int), so any value but 0 and 1, which clear the text, is read
     * as a string resource id; LocationMapFragment passes R.string.single_space.
     */
    protected void setBadge(int icon, int value) {
        if (value == 0 || value == 1) {
            ((HomeActivity) getActivity()).menuText.setText("");
        } else {

            ((HomeActivity) getActivity()).menuText.setText(value);

        }
        if (value == 0 || value == 1) {
            ((HomeActivity) getActivity()).menuText.setText("");
        } else {
            ((HomeActivity) getActivity()).menuText.setText(value);

        }
        ((HomeActivity) getActivity()).menuText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /**
     * The banner is HomeActivity's toolbar made visible with the given title; hideBanner sets it
     * to GONE, so it takes no layout space.
     */
    protected void showBanner(String title) {

        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);

        ((HomeActivity) getActivity()).toolbarTitle.setText(title);
    }

    protected void hideBanner() {

        ((HomeActivity) getActivity()).toolbar.setVisibility(View.GONE);
    }

    /**
     * Errors are shown as a toast; messages go to the activity's own showMessage.
     */
    public void showError(String error) {
        ((CargoBaseActivity) getActivity()).showToast(error);
    }

    public void showMessage(String message) {
        ((CargoBaseActivity) getActivity()).showMessage(message);
    }

    public void loadAction(int actionId) {
    }

}
