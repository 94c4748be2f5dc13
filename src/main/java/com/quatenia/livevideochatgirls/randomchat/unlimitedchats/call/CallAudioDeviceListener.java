package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import android.util.Log;

import java.util.List;

// Told by CallAudioSwitch which audio devices there are and which one the call uses.
public class CallAudioDeviceListener {
    public static final CallAudioDeviceListener INSTANCE = new CallAudioDeviceListener();

    /**
     * Only logs; CallAudioSwitch.start makes the choice and activate applies it.
     */
    public void onAudioDevicesChanged(List<String> devices, String selected) {
        Log.d("CallAudio", "devices " + devices + ", using " + selected);
    }
}
