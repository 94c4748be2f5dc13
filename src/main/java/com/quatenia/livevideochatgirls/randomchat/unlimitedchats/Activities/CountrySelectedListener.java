package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.view.View;

import e.i.a.c_2;
import e.i.a.d_2;

/**
 * Receives the picked country. Only the code is kept on the activity; the name and flag go to the
 * views alone.
 */
public class CountrySelectedListener implements d_2 {
    public final CountryPickerClickListener picker;
    public final c_2 dialog;

    public CountrySelectedListener(CountryPickerClickListener picker, c_2 dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    // A country was tapped: show its flag and name, keep its code for the profile, close the picker
    @Override
    public void a(String name, String code, String dialCode, int flagDrawableResId) {
        picker.flagView.setVisibility(View.VISIBLE);
        picker.flagView.setImageResource(flagDrawableResId);
        picker.countryText.setText(name);
        picker.call.country = code;
        dialog.dismiss();
    }

}
