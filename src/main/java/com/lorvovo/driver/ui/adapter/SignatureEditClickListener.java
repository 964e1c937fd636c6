/*
 * Captures one signature item and its list position at bind time. On click it asks the fragment to
 * open the signature with the lower-cased title, the adapter's signature data and the whole list.
 */
package com.lorvovo.driver.ui.adapter;

import android.view.View;

/**
 * Opens the signature for the clicked item.
 */

class SignatureEditClickListener implements View.OnClickListener{
	
	final BOLAdapter adapter;
	final BOLItem item;
	final int position;

	SignatureEditClickListener(BOLAdapter adapter, BOLItem item, int position){
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.actionListener.openSignature(item.title.toLowerCase(),adapter.signatureData, adapter.items, position);
	}
}
