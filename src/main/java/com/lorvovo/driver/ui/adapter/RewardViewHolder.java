/*
 * Caches the reward row's date, route and points views for recycled rows in RewardAdapter.
 */
package com.lorvovo.driver.ui.adapter;

import android.widget.TextView;

class RewardViewHolder {
    TextView dateView;
    TextView addressView;
    TextView pointsView;
}
