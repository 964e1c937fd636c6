/*
 * Overlay whose instruction panel is closed through the cross icon, after which it records in
 * preferences that it was shown. setupViews wires the cross to onClick and hands the panel's
 * touches to SwipeHintListener along with the instruction text view. dismissInstruction pops the
 * back stack and then writes the flag.
 */
package com.lorvovo.driver.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovo.app.R;
import com.pelvarel.preferences.PreferenceHelper;

public class InstructionFragment extends BaseCargoFragment {

    private ViewGroup rootLayout;
    private View instructionLayout;
    int instructionIndex;

    private void setupViews() {
        rootLayout.findViewById(R.id.ivCross).setOnClickListener(this);
        instructionLayout = rootLayout.findViewById(R.id.rlInstruction);
        TextView tvInstruction = (TextView) rootLayout.findViewById(R.id.tvInstruction);
        // bringToFront draws the panel above its siblings in rootLayout, so it sits on top and
        // gets touches first.
        instructionLayout.bringToFront();
        instructionLayout.setOnTouchListener(new SwipeHintListener(this, getActivity(), tvInstruction));
    }

    /**
     * The preference is written after getFragmentManager().popBackStack().
     */
    final void dismissInstruction() {
        getFragmentManager().popBackStack();
        markInstructionShown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_instruction, container, false);
        setupViews();
        return rootLayout;
    }

    public void markInstructionShown() {
        // Stores true under "instruction" in the preferences named by the app_name string.
        PreferenceHelper.putBoolean(getActivity(), getString(R.string.app_name), "instruction", true);
    }

    @Override
    public void onClick(View view) {
        // Only ivCross is handled here, and it closes the overlay.
        switch (view.getId()) {
            case R.id.ivCross:
                dismissInstruction();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideBanner();
    }

}
