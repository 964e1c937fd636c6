/*
 * Shows one button per trailer type and turns the driver's pick into a SearchRequest for
 * SourceDestinationFragment. onActivityCreated runs setupViews, then loadAction(1), which uses the
 * list cached in preferences under "carrier" or else queues an EquipmentTypeRequest. Both paths
 * reach onResponse, and onEquipmentResponse caches the list and adds the buttons. A button tap
 * calls showOptions: a trailer with options opens a list dialog wired to the option, OK and Cancel
 * listeners, while a trailer without options shows typeDialog, whose dismissal calls
 * proceedToSearch. selectedTrailer and selectedOption are the state shared by these listeners, and
 * both are cleared on pause.
 */
package com.lorvovo.driver.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.application.CargoApplication;
import com.lorvovo.driver.constants.ApiEndpoints;
import com.lorvovo.driver.constants.IntentKeys;
import com.lorvovo.driver.helper.AppPreferences;
import com.lorvovo.driver.listener.OnCardDismissListener;
import com.lorvovo.driver.listener.VolleyErrorListener;
import com.lorvovo.driver.model.BaseResponse;
import com.lorvovo.driver.model.EquipmentType;
import com.lorvovo.driver.model.EquipmentTypeResponse;
import com.lorvovo.driver.model.SearchRequest;
import com.lorvovo.driver.model.TrailerType;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.lorvovo.driver.ui.adapter.StringListAdapter;
import com.lorvovo.driver.ui.dialog.InfoDialog;
import com.pelvarel.net.request.RequestManager;
import com.pelvarel.utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipmentTypeFragment extends BaseCargoFragment implements OnCardDismissListener {

    /**
     * Static, so the count is shared by all instances: incremented in onCreate and decremented in onDestroy, for
     * logging only.
     */
    private static int instanceCount = 0;
    /**
     * Package-private so the listener classes in this package can write them. showOptions sets the
     * trailer and nulls the option, and proceedToSearch reads both.
     */
    String selectedOption, selectedTrailer;
    /**
     * One dialog per fragment, reused; showEquipmentDialog shows it only when isAdded() is false.
     */
    InfoDialog typeDialog = new InfoDialog();
    /**
     * Assigned in setupViews, which onActivityCreated runs before loadAction reads it.
     */
    AppPreferences dataStore;
    private LinearLayout buttonContainer;
    private View view;
    CargoApplication app;

    /**
     * Needs view, so onCreateView must already have inflated the layout.
     */
    private void setupViews() {
        buttonContainer = (LinearLayout) view.findViewById(R.id.lnrButtonContainer);

        app = (CargoApplication) getActivity().getApplication();

        View innerView = view.findViewById(R.id.innerCircle);
        Animation startLoadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.circular_rotation);
        innerView.startAnimation(startLoadingAnimation);

        dataStore = app.getPreferences();
    }

    /**
     * Taps are handled by the per-button and dialog listeners, so this override does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * selectedOption goes in as a one-element array. For a trailer with no options it is still
     * null here, so the array holds a single null.
     */
    final void proceedToSearch() {
        Bundle extras = new Bundle();

        SearchRequest request = new SearchRequest();
        EquipmentType truck = new EquipmentType();
        truck.setTrailer_type(selectedTrailer);
        truck.setOptions(new String[]{selectedOption});

        request.setTruck(truck);

        extras.putParcelable(IntentKeys.SWIPE_FOR_LOAD_REQUEST.toString(), request);
        ((HomeActivity) getActivity()).replaceFragment(new SourceDestinationFragment(), extras, true, false, true);
    }

    /**
     * The message names selectedTrailer, so it must be set first, as showOptions does. isAdded
     * keeps the same dialog from being shown twice.
     */
    private void showEquipmentDialog() {
        if (!typeDialog.isAdded()) {
            Bundle extras = new Bundle();
            extras.putString("message", getString(R.string.you_have_selected) + " " + selectedTrailer);
            typeDialog.setArguments(extras);
            typeDialog.setListener(this);
            try {
                // show commits a fragment transaction, which throws IllegalStateException once the
                // activity has saved its state. The exception is printed and the dialog is
                // skipped.
                typeDialog.show(getFragmentManager(), "EquipmentTypeFragment");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void addTrailerButton(TrailerType trailerType) {
        long tag = System.currentTimeMillis();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the container with attachToRoot false gives the button the container's
        // layout params, and addView below attaches it only once.
        Button button = (Button) inflater.inflate(R.layout.button_trailer_type, buttonContainer, false);
        button.setTag(tag);
        button.setText(trailerType.getTrailerType());
        button.setOnClickListener(new TrailerTypeClickListener(this, trailerType));
        buttonContainer.addView(button);
    }

    /**
     * Committing the cache here lets the next loadAction find "carrier" and skip the network. New
     * buttons are appended to the container; existing ones are not removed.
     */
    private void onEquipmentResponse(Object response) {
        EquipmentTypeResponse equipmentResponse = (EquipmentTypeResponse) response;
        dataStore.putObject("carrier", equipmentResponse);
        dataStore.commit();
        for (TrailerType trailerType : equipmentResponse.getData()) {
            addTrailerButton(trailerType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_equipment_type, container, false);
        return view;
    }

    @Override
    public void onCardDismissed() {
        proceedToSearch();
    }

    public void showOptions(TrailerType trailerType, final Activity context) {
        final Dialog customListDialog = new Dialog(context);
        customListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customListDialog.setContentView(R.layout.custom_list_layout);

        ListView customList = (ListView) customListDialog.findViewById(R.id.list_dialogue);
        final TextView txvTrailerType = (TextView) customListDialog.findViewById(R.id.txvTrailerType);
        TextView btnCancel = (TextView) customListDialog.findViewById(R.id.btnCancelDialog);
        TextView btnOkDialog = (TextView) customListDialog.findViewById(R.id.btnOKDialog);

        // The option is cleared so that a pick made for an earlier trailer cannot reach
        // DialogOkListener or proceedToSearch.
        selectedTrailer = trailerType.getTrailerType();
        selectedOption = null;
        txvTrailerType.setText("Choose " + selectedTrailer);
        final ArrayList<String> options = trailerType.getOptions();
        // A trailer with at least one option gets the list dialog, and an empty list goes to
        // typeDialog instead. The listeners below are attached in both cases.
        if (options.size() > 0) {
            StringListAdapter stringArrayAdapter = new StringListAdapter(options, context);
            customList.setAdapter(stringArrayAdapter);
            customListDialog.show();
        } else {
            showEquipmentDialog();
        }

        btnCancel.setOnClickListener(new DialogCancelListener(this, customListDialog));

        btnOkDialog.setOnClickListener(new DialogOkListener(this, customListDialog));

        customList.setOnItemClickListener(new OptionItemClickListener(this, trailerType));
    }

    @Override
    public void onResponse(boolean isSuccess, int requestId, Object result) {
        hideProgress();
        if (!isSuccess && result instanceof String) {
            showError(result.toString());
        } else if (!(result instanceof BaseResponse)) {
            showError(getString(R.string.check_internet));
        } else if (result instanceof BaseResponse && !((BaseResponse) result).isSuccess()) {
            showError(((BaseResponse) result).getMsg());
        } else {
            switch (requestId) {
                case 1:
                    hideProgress();
                    onEquipmentResponse(result);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ++instanceCount;
        Log.i("EquipmentTypeFragment", "count : " + instanceCount);
    }

    @Override
    public void loadAction(int requestId) {
        // The network check comes before the cache lookup, so even a cached list is not shown
        // while offline.
        if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
            showError(getString(R.string.error_internet));
        } else {
            EquipmentTypeResponse equipmentDto = dataStore.getObject("carrier", EquipmentTypeResponse.class);
            if (equipmentDto != null) {
                // The cached object goes through the same onResponse checks as a fresh network
                // result.
                onResponse(true, requestId, equipmentDto);
            } else {
                HashMap<String, String> headers;
                String url;
                Class<EquipmentTypeResponse> clazz;
                // Shown before the request is queued; onResponse calls hideProgress when a result
                // is delivered.
                showMessage("Please wait..");
                switch (requestId) {
                    case 1:
                        url = ApiEndpoints.GetEquipmentTypes.getUrl();
                        headers = CargoApplication.getAuthHeaders();
                        clazz = EquipmentTypeResponse.class;
                        VolleyErrorListener errorListener = new VolleyErrorListener(this, requestId);

                        RequestManager.addToRequestQueue(
                                new EquipmentTypeRequest(this, url, headers, null, clazz, errorListener, requestId));
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadAction(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here means a half-made choice does not survive leaving the screen.
        selectedOption = null;
        selectedTrailer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --instanceCount;
        Log.i("EquipmentTypeFragment", " count: " + instanceCount);
    }

}
