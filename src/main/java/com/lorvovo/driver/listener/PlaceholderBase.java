/*
 * Empty package-private class with no fields or methods.
 */
package com.lorvovo.driver.listener;

class PlaceholderBase
{
}
