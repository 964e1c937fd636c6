/*
 * Shows the "message" argument in a title-less dialog with one OK button. Pressing OK calls the
 * optional OnCardDismissListener and then dismisses the dialog.
 */
package com.lorvovo.driver.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.lorvovo.driver.listener.OnCardDismissListener;

public class InfoDialog extends DialogFragment implements OnClickListener
{
	OnCardDismissListener listener;

	private void setupViews(View view)
	{
		Bundle args = getArguments();

		// Requires an arguments Bundle. A missing "message" key yields null, which leaves the text
		// empty.
		String msg = args.getString("message");

		((TextView) view.findViewById(R.id.alert_text)).setText(msg);
		view.findViewById(R.id.btnOKDialog).setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_info, container, false);

		setupViews(view);
		
		return view;
	}

	public void setListener(OnCardDismissListener listener)
	{
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A tap outside also closes the dialog, but that path never reaches onClick, so the
		// listener is not called.
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnOKDialog:
				// The listener is called before dismiss and is skipped when none was set.
				if(listener != null)
					listener.onCardDismissed();
				dismiss();
				break;
		}
	}

}
