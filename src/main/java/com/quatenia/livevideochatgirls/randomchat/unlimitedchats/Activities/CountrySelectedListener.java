package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities;

import e.i.a.c_2;
import e.i.a.d_2;

public class CountrySelectedListener implements d_2 {
    public final CountryPickerClickListener picker;
    public final c_2 dialog;

    public CountrySelectedListener(CountryPickerClickListener picker, c_2 dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

}
