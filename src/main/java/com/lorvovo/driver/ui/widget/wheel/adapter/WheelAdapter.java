/*
 * Builds the row views of a wheel from a fixed string array. getItemsCount bounds the indexes, and
 * getItem fills a TextView with the string at an index and the current textSize, reusing the
 * TextView it is given when it can.
 */
package com.lorvovo.driver.ui.widget.wheel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies the rows of a WheelView: one centered TextView per string.
 */
public class WheelAdapter
{
    private final Context context;
    /**
     * Kept as passed; its length is the item count.
     */
    private final String[] items;
    /**
     * In sp, as TextView.setTextSize takes it.
     */
    private int textSize = 18;

    public WheelAdapter (Context context, String[] items)
    {
        this.context = context;
        this.items = items;
    }

    public void setTextSize (int textSize)
    {
        this.textSize = textSize;
    }

    public int getItemsCount ()
    {
        return items.length;
    }

    /**
     * Returns the row for the given index, reusing convertView when it is a TextView. An index
     * outside the items gives an empty row.
     */
    public View getItem (int index, View convertView, ViewGroup parent)
    {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        }
        else {
            row = new TextView (context);
            // The padding is 8 dp turned into pixels by the display density, e.g. 16 px at density
            // 2. Only new rows get it; recycled rows keep the padding they already have.
            int padding = (int) (8 * context.getResources ().getDisplayMetrics ().density);
            row.setPadding (padding, padding, padding, padding);
            row.setGravity (Gravity.CENTER);
        }
        // Size and text are set on every call, so a recycled row never keeps another index's text
        // or an older size.
        row.setTextSize (textSize);
        row.setText ((index >= 0 && index < items.length) ? items[index] : "");
        return row;
    }
}
