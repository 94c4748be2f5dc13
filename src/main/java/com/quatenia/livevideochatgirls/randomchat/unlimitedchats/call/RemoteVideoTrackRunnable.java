/*
 * Attaches the peer's video track to the remote renderer and then makes the renderer visible. It
 * touches a view, so it must run on the UI thread.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.call;

import android.view.View;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;

import org.webrtc.VideoTrack;

// Shows the peer's video track in the remote renderer (on the UI thread).
public class RemoteVideoTrackRunnable implements Runnable {
    public final MyMainVideoScreenCall call;
    public final VideoTrack videoTrack;

    public RemoteVideoTrackRunnable(MyMainVideoScreenCall call, VideoTrack videoTrack) {
        this.call = call;
        this.videoTrack = videoTrack;
    }

    @Override
    public void run() {
        videoTrack.addSink(call.remoteRenderer);
        call.remoteRenderer.setVisibility(View.VISIBLE);
    }
}
