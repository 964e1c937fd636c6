/*
 * Holds the stack geometry that CargoSwipeView's layoutCard computes for one card and stores as a
 * view tag: the resting Y and horizontal scale, which offsetCards reads back, and the values of
 * the next slot up.
 */
package com.lorvovo.driver.ui.widget;

class CardLayoutInfo
{

    final CargoSwipeView swipeView;

    CardLayoutInfo (CargoSwipeView swipeView)
    {
        super ();

        this.swipeView = swipeView;
    }

    float startingOffsetY;
    float maxOffsetY;

    float startingScale;
    float maxScale;

    @Override
    public String toString ()
    {
        return "{" +
                "startingOffsetY " + startingOffsetY +
                ' ' + "maxOffsetY " + maxOffsetY +
                ' ' + "startingScale " + startingScale +
                ' ' + "maxScale " + maxScale + "}";
    }
}
