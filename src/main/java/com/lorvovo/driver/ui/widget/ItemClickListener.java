/*
 * Interface with no methods; CargoSwipeView stores an instance given to setOnItemClickListener.
 */
package com.lorvovo.driver.ui.widget;

public interface ItemClickListener
{
}
