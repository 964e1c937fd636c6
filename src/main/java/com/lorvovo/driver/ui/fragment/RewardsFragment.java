/*
 * Shows the driver's reward points: the lifetime total, the available balance and a list of earned
 * entries. The view is inflated in onCreateView, then onActivityCreated fires the GetRewards
 * request. On success the reply reaches onResponse through RewardsRequest, and errors go through
 * VolleyErrorListener. onResponse turns failures into error messages and passes a good
 * RewardResponse on to bindRewards.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.PointsEarned;
import com.lorvovo.driver.model.RewardResponse;
import com.lorvovo.driver.ui.adapter.RewardAdapter;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardsFragment  extends BaseCargoFragment {

    private TextView lifetimePointsText;
    private TextView availableBalanceText;

    /**
     * Looks up the views on each call and fills them; a null rewards data block shows 0 for both
     * totals and an empty list.
     */
    private void bindRewards(Object resObj) {
        RewardResponse rewards = (RewardResponse) resObj;
        listView = (ListView) rootView.findViewById(R.id.listView);

        lifetimePointsText = (TextView) rootView.findViewById(R.id.txt_lifetime_points);
        availableBalanceText = (TextView) rootView.findViewById(R.id.txt_available_blnce);

        lifetimePointsText.setText(String.valueOf(rewards.getRewardsData() != null ? rewards.getRewardsData().getTotalPoints() : 0));
        availableBalanceText.setText(String.valueOf(rewards.getRewardsData() != null ? rewards.getRewardsData().getAvailablePoints() : 0));
        listView = (ListView) rootView.findViewById(R.id.listView);
        // A new adapter is set each time, so a later response replaces the list.
        listView.setAdapter(new RewardAdapter(getActivity(), rewards.getRewardsData() != null ? rewards.getRewardsData().getPointsEarned() : new ArrayList<PointsEarned>()));
    }

    private List<PointsEarned> rewards = new ArrayList<>();
    private ListView listView;
    private CargoApplication application;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        rootView = layoutInflater.inflate(R.layout.fragment_reward, viewGroup, false);
        // application must be set before onActivityCreated calls loadAction, which reads its auth
        // headers.
        this.application = (CargoApplication)getActivity().getApplication();
        return rootView;
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, Object resObj) {

        // Hiding progress first means each error path also clears it.
        hideProgress();
        if ((!isSuccess && resObj instanceof String)) {
            showError(resObj.toString());
            return;
        }

        // Null and other objects that are not a BaseResponse are treated as parse failures; no
        // empty view is toggled on this screen.
        if (!(resObj instanceof BaseResponse)) {
            showError(getString(R.string.response_parsing_error));
            return;
        }

        if (resObj instanceof BaseResponse && !((BaseResponse) resObj).isSuccess()) {
            showError(((BaseResponse) resObj).getMsg());
            return;
        }

        // Only GetRewards is bound; other codes leave the screen as it is.
        switch (ApiEndpoints.fromRequestCode(requestCode)) {
            case GetRewards:
                hideProgress();
                bindRewards(resObj);
                break;
        }
    }

    @Override
    public void loadAction(int requestCode) {
        // When offline nothing is queued and onResponse is not reached, so the fields keep their
        // current text.
        if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
            showError(getString(R.string.error_internet));
        } else {
            // The wait message appears before the code is checked, even for codes that match no
            // case.
            showMessage("Please wait..");
            switch (ApiEndpoints.fromRequestCode(requestCode)) {
                case GetRewards:
                    String url = ApiEndpoints.GetRewards.getUrl();
                    RequestManager.addToRequestQueue(new RewardsRequest(this, url, application.getAuthHeaders(), null, RewardResponse.class, new VolleyErrorListener(this, requestCode), requestCode));
                    break;
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts here, after onCreateView has set rootView and application.
        loadAction(ApiEndpoints.GetRewards.getRequestCode());
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        showBanner(getString(R.string.cargo_rewards));
        setBadge(R.mipmap.whitephone, R.string.single_space);
    }
}
