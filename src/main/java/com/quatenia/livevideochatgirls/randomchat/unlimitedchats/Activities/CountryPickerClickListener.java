/*
 * Opens the country chooser when the country row is tapped: it creates a c_2, gives it a bundle
 * titled "Select Country", sets its s0 to a CountrySelectedListener, and commits it into the
 * activity's support fragment manager under the tag COUNTRY_PICKER. The listener writes the chosen
 * flag, name and code back into the views and the activity held here.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import e.i.a.c_2;

public class CountryPickerClickListener implements View.OnClickListener {
    public final MyInfoUserCall call;
    public final ImageView flagView;
    public final TextView countryText;

    public CountryPickerClickListener(MyInfoUserCall call, ImageView flagView, TextView countryText) {
        this.call = call;
        this.flagView = flagView;
        this.countryText = countryText;
    }

    @Override
    public void onClick(View view) {
        c_2 picker = new c_2();

        Bundle bundle = new Bundle();
        bundle.putString("dialogTitle", "Select Country");
        picker.r0(bundle);
        // The listener is given both this object, to reach the two views and the activity, and the
        // picker instance, so it can dismiss that same instance after a selection.
        picker.s0 = new CountrySelectedListener(this, picker);
        FragmentManager supportFragmentManager = call.getSupportFragmentManager();
        picker.k0 = false;
        picker.l0 = true;
        // The fragment is added and committed straight through a BackStackRecord with tag
        // COUNTRY_PICKER, and nothing here adds the transaction to the back stack.
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        transaction.doAddOp(0, picker, "COUNTRY_PICKER", 1);
        transaction.commitInternal(false);
    }
}
