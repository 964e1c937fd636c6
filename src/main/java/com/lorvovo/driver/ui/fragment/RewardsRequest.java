/*
 * Volley request that parses the rewards reply with GsonRequest, logs it, and returns it to the
 * fragment's onResponse with isSuccess true and the stored request code; failures go to the error
 * listener given to the constructor.
 */
package com.lorvovo.driver.ui.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.lorvovo.driver.model.RewardResponse;
import com.pelvarel.net.request.GsonRequest;

import java.util.Map;

class RewardsRequest extends GsonRequest<RewardResponse> {
    final RewardsFragment fragment;
    final int requestCode;

    RewardsRequest(RewardsFragment rewardsFragment, String url, Map headers, String body, Class responseType, Response.ErrorListener listener, int requestCode) {
        super(url, headers, body, responseType, listener);
        this.fragment = rewardsFragment;
        this.requestCode = requestCode;
    }

    @Override
    protected void deliverResponse(RewardResponse rewardResponse) {
        // What gets logged depends on how RewardResponse implements toString.
        Log.i("RewardFragment", "rewards: " + rewardResponse.toString());
        fragment.onResponse(true, requestCode, rewardResponse);
    }
}
