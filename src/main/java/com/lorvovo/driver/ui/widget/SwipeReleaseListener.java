/*
 * Callback that PointerTrackingLayout fires when a touch that has moved is released.
 */
package com.lorvovo.driver.ui.widget;

public interface SwipeReleaseListener
{
    void onSwipeReleased ();
}
