/*
 * Shows the driver's POD/BOL history list fetched from the server. onCreateView inflates the
 * layout, binds the views and starts the PODList request through loadAction. The request's
 * success, or the error listener, calls back into onResponse. That method either fills the list
 * through PodHistoryAdapter or shows an error together with the empty view. Tapping a row opens
 * BOLFragment for that load, with a title chosen by its delivery status.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.model.LoadsResponse;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.adapter.PodHistoryAdapter;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class PodHistoryFragment extends BaseCargoFragment {

    private TextView emptyView;

    /**
     * Replaced as a whole by each successful PODList response; it starts empty.
     */
    private List<Load> loads = new ArrayList<>();
    private ListView  listView;
    private CargoApplication application;
    private View rootView;

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyView = (TextView) rootView.findViewById(R.id.txvNorecord);
        // The fragment is its own item click listener, so taps reach onItemClick.
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        rootView = layoutInflater.inflate(R.layout.fragment_pod_history, viewGroup, false);
        this.application = (CargoApplication)getActivity().getApplication();
        initViews();
        // The fetch starts as soon as the view exists; rootView and application must already be
        // set, because loadAction and onResponse use them.
        loadAction(ApiEndpoints.PODList.getRequestCode());
        return rootView;
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, Object resObj) {

        // Progress is hidden first, so each exit path, the error ones included, clears it.
        hideProgress();
        // A failure delivered with a String payload is shown as that text.
        if ((!isSuccess && resObj instanceof String)) {
            showError(resObj.toString());
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        // Any other object that is not a BaseResponse, null included, is treated as a parse
        // failure.
        if (!(resObj instanceof BaseResponse)) {
            showError(getString(R.string.response_parsing_error));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        // The server answered but flagged a failure, so its own message is shown.
        if (resObj instanceof BaseResponse && !((BaseResponse) resObj).isSuccess()) {
            showError(((BaseResponse) resObj).getMsg());
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        // Only PODList is handled; other request codes fall through with no change to the screen.
        switch (ApiEndpoints.fromRequestCode(requestCode)) {
            case PODList:
                LoadsResponse loadsResponse = (LoadsResponse) resObj;
                loads = loadsResponse.getPODList();
                // An empty result shows the no-record text instead of an empty ListView.
                if (loads.isEmpty()) {
                	emptyView.setVisibility(View.VISIBLE);
                	listView.setVisibility(View.GONE);
                } else {
                	emptyView.setVisibility(View.GONE);
                	listView.setVisibility(View.VISIBLE);
                	listView.setAdapter(new PodHistoryAdapter(getActivity(), this, loads));
                }
                hideProgress();
                break;
        }
    }

    @Override
    public void loadAction(int requestCode) {
        // When offline nothing is queued, so onResponse is not reached and the list keeps its
        // current state.
        if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
            showError(getString(R.string.error_internet));
        } else {
            switch (ApiEndpoints.fromRequestCode(requestCode)) {
                case PODList:
                    showMessage(getString(R.string.pleaseWait));
                    String url = ApiEndpoints.PODList.getUrl();
                    // The body is null; success goes to PodHistoryRequest.deliverResponse and
                    // errors go to VolleyErrorListener, both carrying requestCode.
                    RequestManager.addToRequestQueue(new PodHistoryRequest(this, url, application.getAuthHeaders(), null, LoadsResponse.class, new VolleyErrorListener(this, requestCode), requestCode));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();

        // The row's tag is read as its Load; a null tag, or any status other than delivered
        // (case-insensitive), gives the BOL history title.
        Load load = (Load) view.getTag();
        if (load != null && load.getLoad_status().equalsIgnoreCase("delivered")) {
            bundle.putInt("title", R.string.pod_history);
        } else {
            bundle.putInt("title", R.string.bol_history);
        }
        bundle.putBoolean("showTool", true);
        // The new fragment gets the load, the title and the showTool flag through this bundle.
        bundle.putParcelable("load", load);
        ((HomeActivity) getActivity()).addFragment(new BOLFragment(), bundle, true);
        getFragmentManager().beginTransaction().hide(this);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // The toolbar banner and the phone badge for this screen are set here.
        showBanner(getString(R.string.bol_pod_history));
        setBadge(R.mipmap.whitephone, R.string.single_space);
    }

}
