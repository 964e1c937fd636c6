/*
 * Presents search results as a stack of swipeable load cards. Creating the view wires the buttons
 * and calls loadAction with SearchLoads. That reads the SearchRequest from the arguments and
 * queues a LoadsRequest for five loads at loadOffset. The reply arrives in onResponse, which asks
 * RouteFetcher for each load's route, and RoutePathCallback moves finished loads into loads and
 * builds or refreshes cardAdapter. Swipes and the pass, counter and bid buttons go to
 * SwipeListener, which removes the first load and requests another page while fewer than five
 * cards remain; these helper classes share loads, pendingLoads, loadOffset and cardAdapter.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.location.RouteFetcher;
import com.lorvovo.driver.helper.FormatHelper;
import com.lorvovo.driver.listener.SwipeCallback;
import com.lorvovo.driver.listener.SwipeDirection;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.Load;
import com.lorvovo.driver.model.LoadsResponse;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.adapter.LoadAdapter;
import com.lorvovo.driver.ui.adapter.LoadViewHolder;
import com.lorvovo.driver.ui.dialog.CounterDialog;
import com.lorvovo.driver.ui.widget.CargoSwipeView;
import com.google.android.gms.maps.model.LatLng;
import com.pelvarel.net.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SwipeForLoadFragment extends BaseCargoFragment {

    private static final String TAG = "SwipeForLoadFragment";
    CargoSwipeView swipeView;
    /**
     * Stays null until the routes for a SearchLoads reply reach RoutePathCallback.
     */
    LoadAdapter cardAdapter;

    private ViewGroup rootView;

    private int createCount = 0;
    private ProgressBar progressBar;

    /**
     * Offset for the next page; LoadsRequest adds each page's size, so it counts loads received,
     * not loads still shown.
     */
    int loadOffset = 0;
    /**
     * Backs the card adapter; each finished swipe removes index 0 while the adapter is not empty.
     */
    ArrayList<Load> loads = new ArrayList<>();
    /**
     * Loads whose route lookup has finished, waiting to join loads; RoutePathCallback drains the
     * queue only while loads holds fewer than five.
     */
    final Queue<Load> pendingLoads = new ConcurrentLinkedQueue<>();
    /**
     * SwipeListener.onItemRestored swaps in a fresh dialog whenever this one is not added.
     */
    CounterDialog bidDialog = new CounterDialog();

    /**
     * Set as the swipe view's fling listener when the cards are first built.
     */
    SwipeCallback swipeListener = new SwipeListener(this);

    /**
     * Used when the first search finds nothing and when the last card is swiped away; it shows the
     * no-quotes view and disables the three action buttons.
     */
    final void showNoQuotes() {
        rootView.findViewById(R.id.no_quotes).setVisibility(View.VISIBLE);
        TextView
                passTextView = (TextView) rootView.findViewById(R.id.pass_textview),
                counterTextView = (TextView) rootView.findViewById(R.id.counter_textview),
                bidTextView = (TextView) rootView.findViewById(R.id.bid_textview);
        passTextView.setEnabled(false);
        counterTextView.setEnabled(false);
        bidTextView.setEnabled(false);
    }

    /**
     * This needs rootView to be inflated already, and it ends by starting the first search, so
     * every view creation queues a network request.
     */
    private void setupViews() {
        swipeView = (CargoSwipeView) rootView.findViewById(R.id.frame);

        // Hamburger taps go straight to HomeActivity, while the phone and action buttons go to
        // this fragment's onClick.
        rootView.findViewById(R.id.hamburger).setOnClickListener((HomeActivity) getActivity());
        ((ImageView) rootView.findViewById(R.id.hamburger)).setImageResource(R.mipmap.slidericon);
        rootView.findViewById(R.id.ivPhone).setOnClickListener(this);
        rootView.findViewById(R.id.pass_textview).setOnClickListener(this);
        rootView.findViewById(R.id.counter_textview).setOnClickListener(this);
        rootView.findViewById(R.id.bid_textview).setOnClickListener(this);
        swipeView.bringToFront();
        loadAction(ApiEndpoints.SearchLoads.getActionId());
    }

    private void requestLoads(int actionId, HashMap<String, String> params) {
        Bundle bundle = getArguments();
        Log.i(TAG, "getSearchResults: actionId: " + actionId);
        SearchRequest request = bundle.getParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString());
        if (request != null) {
            // Each page asks for five loads starting at loadOffset, e.g. offset "0" at first and
            // "5" after one full page.
            request.setLimit("5");
            request.setOffset(loadOffset + "");
            Log.d(TAG, "SearchRequest:" + actionId + " " + request.getPayload());
        } else {
            // Without a search request nothing is searched, and the empty state shows.
            hideProgress();
            showNoQuotes();
            return;
        }
        // Both SearchLoads and SearchNextLoads use the SearchLoads URL; only the actionId carried
        // by the request and its error listener tells the replies apart.
        RequestManager.addToRequestQueue(new LoadsRequest(this, ApiEndpoints.SearchLoads.getUrl(), CargoApplication.getAuthHeaders(), request.getPayload(), LoadsResponse.class, new VolleyErrorListener(this, actionId), actionId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_swipe_for_load, container, false);
        setupViews();
        return rootView;
    }

    /**
     * A zero-length AlphaAnimation with fillAfter fixes the drawn opacity at alpha: 1 shows a tick
     * or cross fully and 0 hides it.
     */
    public void setViewAlpha(float alpha, View v) {
        AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
        animation.setDuration(0);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * The card slides its own width to the left over 500 ms with a -10 degree tilt; it is set to
     * GONE right after the animation starts.
     */
    public void slideOutLeft(View view) {
        if (view != null) {
            TranslateAnimation animation = new TranslateAnimation(0, -view.getWidth(), 0, 0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            view.setRotation(-10);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts one RouteFetcher per load, and each result reaches RoutePathCallback with its load
     * and actionId. Coordinates are parsed with Double.valueOf, so a non-numeric lat or lng throws
     * NumberFormatException.
     */
    public void plotRoutes(ArrayList<Load> loads, int actionId) {
        for (int i = 0; i < loads.size(); i++) {
            Load load = loads.get(i);
            LatLng origin = new LatLng(Double.valueOf(load.getOrigin().getAddress().getLat()), Double.valueOf(load.getOrigin().getAddress().getLng()));
            LatLng destination = new LatLng(Double.valueOf(load.getDestination().getAddress().getLat()), Double.valueOf(load.getDestination().getAddress().getLng()));
            RoutePathCallback listener = new RoutePathCallback(this, load, actionId);
            RouteFetcher routeFetcher = new RouteFetcher(listener);
            routeFetcher.fetchRoute(origin, destination, 1);
        }
    }

    @Override
    public void onResponse(boolean success, int actionId, Object responseObj) {
        // Progress is hidden first, whatever the outcome.
        hideProgress();
        // Order of checks: a failed call carrying a String shows that text; anything else that is
        // not a BaseResponse is reported as a parsing error; a BaseResponse is then judged by its
        // own isSuccess(), even when success is false.
        if (!success && responseObj instanceof String) {
            showError(responseObj.toString());
        } else if (!(responseObj instanceof BaseResponse)) {
            showError(getString(R.string.response_parsing_error));
        } else {
            if (!((BaseResponse) responseObj).isSuccess()) {
                showError(((BaseResponse) responseObj).getMsg());
            } else {
                ApiEndpoints endpoint = ApiEndpoints.fromActionId(actionId);
                // Both endpoints plot routes, and SearchNextLoads also hides progressBar when one
                // is set. Any other endpoint matches no case and does nothing.
                switch (endpoint) {
                    case SearchLoads:
                        LoadsResponse loadsResponse = (LoadsResponse) responseObj;
                        ArrayList<Load> loads = loadsResponse.getPODList();
                        plotRoutes(loads, actionId);
                        break;
                    case SearchNextLoads:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            progressBar = null;
                        }
                        LoadsResponse loadsResponseNext = (LoadsResponse) responseObj;
                        ArrayList<Load> loadsToPlotNext = loadsResponseNext.getPODList();
                        plotRoutes(loadsToPlotNext, actionId);
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count is only logged; onDestroy() decrements it.
        Log.i(TAG, " count: " + ++createCount);
        // When the "instruction" flag read through PreferenceHelper is false or unset,
        // InstructionFragment is added through HomeActivity on every create.
        boolean instructionShown = com.pelvarel.preferences.PreferenceHelper.getBoolean(getActivity(), getString(R.string.app_name), "instruction", false);
        if(!instructionShown)
            ((HomeActivity)getActivity()).addFragment(new InstructionFragment(),null,true);
    }

    @Override
    public void loadAction(int actionId) {
        // Without a network, only an error toast is shown and no request is queued.
        if (!com.pelvarel.utils.ConnectivityUtils.isNetworkAvailable(getActivity())) {
            showError(getString(R.string.error_internet));
        } else {
            HashMap<String, String> params = new HashMap<>();
            ApiEndpoints endpoint = ApiEndpoints.fromActionId(actionId);
            switch (endpoint) {
                case SearchLoads:
                    // Only the first search shows the fetching message; later pages load silently.
                    showMessage(getString(R.string.fetching_loads));
                    requestLoads(actionId, params);
                    break;

                case SearchNextLoads:
                    requestLoads(actionId, params);
                    break;
            }
        }
    }

    public void slideOutRight(View view) {
        if (view != null) {
            TranslateAnimation animation = new TranslateAnimation(0, view.getWidth(), 0, 0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            view.setRotation(10);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used by SkipCardCallback: the card moves down by its own height, without a tilt, and is set
     * to GONE.
     */
    public void slideOutDown(View view) {
        if (view != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
            animation.setDuration(500);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Pass and bid copy a gesture: the cross or tick is shown fully and the card is animated
        // out, then the fling listener gets swiped-left or swiped-right before finished. Counter
        // only opens the dialog through onItemRestored, and the card stays in place. With no
        // active card, each button does nothing.
        switch (v.getId()) {
            case R.id.ivPhone:
                FormatHelper.dialNumber(getString(R.string.contact_number), getActivity());
                break;
            case R.id.pass_textview:
                View cardToHide = swipeView.getActiveCard();
                if (cardToHide != null) {
                    View crossMark = ((LoadViewHolder) cardToHide.getTag(R.id.view_key)).crossMark;
                    setViewAlpha(1, crossMark);
                    slideOutLeft(cardToHide);
                    swipeView.getFlingListener().onItemSwipedLeft(cardToHide);
                    swipeView.getFlingListener().onSwipeFinished(SwipeDirection.LEFT);
                }
                break;
            case R.id.counter_textview:
                View cardView = swipeView.getActiveCard();
                if (cardView != null) {
                    swipeView.getFlingListener().onItemRestored(cardView);
                }
                break;
            case R.id.bid_textview:
                View cardToDelete = swipeView.getActiveCard();
                if (cardToDelete != null) {
                    View tickMark = ((LoadViewHolder) cardToDelete.getTag(R.id.view_key)).tickMark;
                    setViewAlpha(1, tickMark);
                    slideOutRight(cardToDelete);
                    swipeView.getFlingListener().onItemSwipedRight(cardToDelete);
                    swipeView.getFlingListener().onSwipeFinished(SwipeDirection.RIGHT);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is hidden on every resume, so the toolbar is gone while the card stack shows.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, " count: " + --createCount);
    }
}
