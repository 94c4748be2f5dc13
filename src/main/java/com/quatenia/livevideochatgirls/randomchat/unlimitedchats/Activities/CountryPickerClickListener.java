package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d.m.b.a;
import d.m.b.b0;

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
        picker.s0 = new CountrySelectedListener(this, picker);
        b0 supportFragmentManager = call.z();
        picker.k0 = false;
        picker.l0 = true;
        a transaction = new a(supportFragmentManager);
        transaction.e(0, picker, "COUNTRY_PICKER", 1);
        transaction.d(false);
    }
}
