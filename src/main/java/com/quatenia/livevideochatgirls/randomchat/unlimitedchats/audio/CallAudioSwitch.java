/*
 * Chooses and applies the call's audio route. start lists the available devices and picks one.
 * activate saves the audio mode and speakerphone state before switching to communication mode, and
 * stop restores the saved values and releases audio focus, so the three calls must run in that
 * order.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.audio;

import android.content.Context;
import android.media.AudioManager;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call.CallAudioDeviceListener;

import java.util.ArrayList;
import java.util.List;

// Routes the call's audio: a wired headset when one is plugged in, else the speakerphone; restores the mode at the end.
public class CallAudioSwitch {
    public static final String EARPIECE = "Earpiece", SPEAKERPHONE = "Speakerphone", WIRED_HEADSET = "Wired Headset";

    public final AudioDeviceManager audioDeviceManager;
    public String selectedDevice;
    public int savedMode;
    public boolean savedSpeakerphone;

    public CallAudioSwitch(Context context) {
        audioDeviceManager = new AudioDeviceManager((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    public void start(CallAudioDeviceListener listener) {
        AudioManager audioManager = audioDeviceManager.audioManager;
        List<String> devices = new ArrayList<>();
        if (audioManager.isWiredHeadsetOn())
            devices.add(WIRED_HEADSET);
        devices.add(EARPIECE);
        devices.add(SPEAKERPHONE);
        // Earpiece and speakerphone are always listed, so the choice is only ever the headset or
        // the speakerphone. With a headset plugged in, the list is [Wired Headset, Earpiece,
        // Speakerphone] and Wired Headset is chosen.
        selectedDevice = devices.contains(WIRED_HEADSET) ? WIRED_HEADSET : SPEAKERPHONE;
        listener.onAudioDevicesChanged(devices, selectedDevice);
    }

    public void activate() {
        AudioManager audioManager = audioDeviceManager.audioManager;
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The speakerphone is turned on only when it was chosen. If start never ran,
        // selectedDevice is null and the speakerphone stays off.
        audioManager.setSpeakerphoneOn(SPEAKERPHONE.equals(selectedDevice));
    }

    public void stop() {
        AudioManager audioManager = audioDeviceManager.audioManager;
        // Without a prior activate, these fields still hold false and 0, and those are the values
        // that get restored.
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(null);
    }

    public static class AudioDeviceManager {
        public final AudioManager audioManager;

        public AudioDeviceManager(AudioManager audioManager) {
            this.audioManager = audioManager;
        }
    }
}
