/*
 * Package-private class with no members, fields or behavior of its own.
 */
package com.lorvovo.driver.ui.widget;

class PlaceholderWidget
{
}
