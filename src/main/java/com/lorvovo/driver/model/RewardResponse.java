/*
 * A response carrying a RewardsData summary. rewardsData stays null until set, because the
 * constructor assigns nothing.
 */
package com.lorvovo.driver.model;

public class RewardResponse extends BaseResponse {

    private RewardsData rewardsData;

    public RewardResponse() {

    }

    public RewardsData getRewardsData() {
        return rewardsData;
    }

    public void setRewardsData(RewardsData rewardsData) {
        this.rewardsData = rewardsData;
    }

}
