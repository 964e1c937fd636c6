/*
 * Turns a mixed list of section headers and detail items into BOL rows. Headers show a title, and
 * the header at position 0 also wires the phone and map icons and records the map URL and
 * signature data. Detail items are matched first by type (POD, signature), then by title (phone,
 * e-mail), and otherwise shown as a plain title and description. Icon clicks come back to onClick,
 * while signature edits go through SignatureEditClickListener to the fragment.
 */
package com.lorvovo.driver.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.helper.FormatHelper;
import com.lorvovo.driver.ui.fragment.BOLFragment;

import java.util.List;

/**
 * Shows the BOL details. There are two types of items {@link com.lorvovo.driver.ui.adapter.BOLSectionItem} and {@link com.lorvovo.driver.ui.adapter.BOLItem}.
 * POD, signature, phone and e-mail items are shown in their own layouts.
 */

public class BOLAdapter extends ArrayAdapter<IBOL> implements View.OnClickListener{
	
	private LayoutInflater inflater;
	private Context context;
	List<IBOL> items;
	/**
	 * Set only while binding row 0, so the map icon has a URL only after that header has been
	 * bound.
	 */
	private String mapUrl;
	BOLFragment actionListener;
	/**
	 * Taken from the row-0 header and passed to the fragment when a signature is edited. It is
	 * null until that row is bound.
	 */
	String signatureData;

	public BOLAdapter(Context context, List<IBOL> items, BOLFragment actionListener) {
		super(context, 0, items);	
		this.context = context;		
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.actionListener = actionListener;
	}
	
	@Override
	public int getCount() {
	    return items.size();	    
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {		
		// Each bound item gets a freshly inflated row, so convertView is returned unchanged only
		// when the item is null.
		View view = convertView;
		final IBOL item = items.get(pos);
		if (item!=null) {
			if (item.isSectionHeader()) {
				BOLSectionItem section = (BOLSectionItem)item;
				 view = inflater.inflate(R.layout.adapter_bol_section, null);
				 ((TextView) view.findViewById(R.id.tvListItemSection)).setText(section.title);				 
				 // Only a header at position 0 gets working call and map icons. Other headers keep
				 // the layout's default visibility for them.
				 if(pos == 0){
					 ImageView ivCall = (ImageView)view.findViewById(R.id.ivPhone);
					 ImageView ivMap = (ImageView)view.findViewById(R.id.ivMap);
					 ivCall.setOnClickListener(this);
					 ivMap.setOnClickListener(this);
					 ivCall.setVisibility(View.VISIBLE);
					 ivMap.setVisibility(View.VISIBLE);
					 // For example, source 1.5, 2.5 and destination 3.5, 4.5 append
					 // saddr=1.5,2.5&daddr=3.5,4.5 to the base URL.
					 mapUrl = "http://maps.google.com/maps?saddr=" + section.sourceLatitude + "," + section.sourceLongitude + "&daddr=" 
							 + section.destinationLatitude + "," + section.destinationLongitude;
					 signatureData = section.signatureData;
				 }
			} else {
				BOLItem bolItem = (BOLItem) item;
				// Type is checked before title, so a POD or signature item is never drawn as a
				// phone or e-mail row, whatever its title.
				if(bolItem.type.equalsIgnoreCase(context.getString(R.string.pod))){
					view = inflater.inflate(R.layout.adapter_bol_time, null);
					View departTimeLayout = view.findViewById(R.id.departTimeLayout);
					View deliverTimeLayout = view.findViewById(R.id.deliverTimeLayout);
					((TextView) departTimeLayout.findViewById(R.id.tvTitle)).setText(bolItem.title);
					((TextView) deliverTimeLayout.findViewById(R.id.tvTitle)).setText(bolItem.secondTitle);
					((TextView) departTimeLayout.findViewById(R.id.tvDesc)).setText(bolItem.description);
					((TextView) deliverTimeLayout.findViewById(R.id.tvDesc)).setText(bolItem.secondDescription);
				}else if(bolItem.type.equalsIgnoreCase(context.getString(R.string.title_signature))) {
				    view = inflater.inflate(R.layout.adapter_bol_signature, null);
				    ((CheckBox)view.findViewById(R.id.cbSignature)).setText(bolItem.title);
				    // Status 0 leaves the box unchecked and shows the edit icon, and status 1
				    // checks it and hides the icon. Any other value keeps the layout's defaults.
				    switch (bolItem.status) {
					case 0:
						((CheckBox)view.findViewById(R.id.cbSignature)).setChecked(false);
						view.findViewById(R.id.ivEdit).setVisibility(View.VISIBLE);
					    break;
					case 1:
						((CheckBox)view.findViewById(R.id.cbSignature)).setChecked(true);
						view.findViewById(R.id.ivEdit).setVisibility(View.GONE);
					    break;
                    }					
					// The box only reflects status. Edits start from the edit icon, whose listener
					// keeps this item and its position.
					view.findViewById(R.id.cbSignature).setClickable(false);
					view.findViewById(R.id.ivEdit).setOnClickListener(new SignatureEditClickListener(this, bolItem, pos));
				}else if (bolItem.title.equalsIgnoreCase(context.getString(R.string.sipper_phone)) || bolItem.title.equalsIgnoreCase(context.getString(R.string.contact_phone))){
					view = inflater.inflate(R.layout.adapter_bol_item, null);
					((TextView) view.findViewById(R.id.tvTitle)).setText(bolItem.title);
					TextView tvDesc = ((TextView) view.findViewById(R.id.tvDesc));
					// Phone rows are formatted by FormatHelper.formatPhone and auto-linked so the
					// number becomes tappable.
					tvDesc.setAutoLinkMask(Linkify.PHONE_NUMBERS);
					tvDesc.setText(FormatHelper.formatPhone(bolItem.description));
				}else if(bolItem.title.equalsIgnoreCase(context.getString(R.string.sipper_email))){
					view = inflater.inflate(R.layout.adapter_bol_item, null);
					((TextView) view.findViewById(R.id.tvTitle)).setText(bolItem.title);
					TextView tvDesc = ((TextView) view.findViewById(R.id.tvDesc));
					tvDesc.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
					tvDesc.setText(bolItem.description);
				}else{
					view = inflater.inflate(R.layout.adapter_bol_item, null);
					((TextView) view.findViewById(R.id.tvTitle)).setText(bolItem.title);
					((TextView) view.findViewById(R.id.tvDesc)).setText(bolItem.description);
				}
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The phone icon dials the number in the contact_number resource, not the item's phone.
		// The map icon opens mapUrl through a view intent.
		switch(v.getId()){
			case R.id.ivPhone:
				FormatHelper.dialNumber(context.getResources().getString(R.string.contact_number), context);
				break;
			case R.id.ivMap:					
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl)));
				break;
			default:
				break;
		}		
	}	
}
