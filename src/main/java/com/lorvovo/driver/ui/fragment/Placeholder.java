/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorvovo.driver.ui.fragment;

class Placeholder {

}
