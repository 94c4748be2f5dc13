/*
 * After a camera switch, mirrors the local preview only when the front camera is active; a failed
 * switch changes nothing.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;

import org.webrtc.CameraVideoCapturer;

// After a camera switch, mirror the local picture only for the front camera.
public class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {
    public final MyMainVideoScreenCall call;

    public CameraSwitchListener(MyMainVideoScreenCall call) {
        this.call = call;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        // The switch callback may arrive off the main thread, so the renderer is changed on the UI
        // thread.
        call.runOnUiThread(() -> call.localRenderer.setMirror(isFrontCamera));
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
    }
}
