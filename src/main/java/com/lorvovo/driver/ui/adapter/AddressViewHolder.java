/*
 * Caches the address row's text view so recycled rows in AddressAdapter need no fresh lookup.
 */
package com.lorvovo.driver.ui.adapter;

import android.widget.TextView;

class AddressViewHolder {
    TextView addressView;
}
