/*
 * Main menu of four tiles, each opening another fragment through HomeActivity.replaceFragment.
 * onCreateView inflates the layout, and setupCategories fills each tile's image and label and
 * sends its clicks to onClick. onActivityCreated starts the rotating inner circle. onResponse and
 * loadAction have empty bodies.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.ui.activity.HomeActivity;
import com.pelvarel.utils.ConnectivityUtils;

public class HomeFragment extends BaseCargoFragment {

    private View rootView;
    private View swipeLoadView, podView, rewardView, profileView;

    /**
     * All four tiles reuse the child ids imgCategory and tvCategory, so each lookup is made inside
     * its own tile view rather than on rootView.
     */
    private void setupCategories() {
        swipeLoadView = rootView.findViewById(R.id.layoutSwipeLoad);
        podView = rootView.findViewById(R.id.layoutPOD);
        rewardView = rootView.findViewById(R.id.layoutReward);
        profileView = rootView.findViewById(R.id.layoutProfile);

        ((ImageView) swipeLoadView.findViewById(R.id.imgCategory))
                .setImageResource(R.drawable.swipe_load_selector);
        ((ImageView) podView.findViewById(R.id.imgCategory))
                .setImageResource(R.drawable.send_pod_selector);
        ((ImageView) rewardView.findViewById(R.id.imgCategory))
                .setImageResource(R.drawable.cargo_reward_layout);
        ((ImageView) profileView.findViewById(R.id.imgCategory))
                .setImageResource(R.drawable.profile_selector);

        ((TextView) swipeLoadView.findViewById(R.id.tvCategory)).setText(getString(R.string.swipe_for_load));
        ((TextView) podView.findViewById(R.id.tvCategory)).setText(getString(R.string.send_pod));
        ((TextView) rewardView.findViewById(R.id.tvCategory)).setText(getString(R.string.cargo_rewards));
        ((TextView) profileView.findViewById(R.id.tvCategory)).setText(getString(R.string.profile));

        // All four tiles share this fragment as their listener, and onClick tells them apart by
        // layout id.
        podView.setOnClickListener(this);
        swipeLoadView.setOnClickListener(this);
        rewardView.setOnClickListener(this);
        profileView.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        setupCategories();
        return rootView;
    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, Object dataObject) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rootView is set in onCreateView, which runs before onActivityCreated, so innerCircle can
        // be found here.
        View innerView = rootView.findViewById(R.id.innerCircle);
        Animation startLoadingAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.circular_rotation);
        innerView.startAnimation(startLoadingAnimation);
    }

    @Override
    public void loadAction(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // The swipe for load, POD and rewards tiles check the network first and show
        // error_internet instead of navigating when it is down. The profile tile opens without
        // that check. Every call passes null extras.
        switch (v.getId()) {

            case R.id.layoutSwipeLoad:
                if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
                    showError(getString(R.string.error_internet));
                } else {
                    ((HomeActivity) getActivity()).replaceFragment(new EquipmentTypeFragment(), null, true, false, true);
                }
                break;
            case R.id.layoutPOD:
                if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
                    showError(getString(R.string.error_internet));
                } else {
                    ((HomeActivity) getActivity()).replaceFragment(new PodHistoryFragment(), null, true, false, true);
                }
                break;
            case R.id.layoutReward:
                if (!ConnectivityUtils.isNetworkAvailable(getActivity())) {
                    showError(getString(R.string.error_internet));
                } else {
                    ((HomeActivity) getActivity()).replaceFragment(new RewardsFragment(), null, true, false, true);
                }
                break;
            case R.id.layoutProfile:
                ((HomeActivity) getActivity()).replaceFragment(new ProfileFragment(), null, true, false, true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is hidden each time this screen resumes; DesiredTimeFragment shows one in its
        // own onResume.
        hideBanner();
    }

}
