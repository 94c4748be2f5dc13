// Stand-in for WebRTC's VideoTrack (media engine not rebuilt): remembers the sinks (renderers) it would feed.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack {
    public final String id;
    public final List<VideoSink> sinks = new ArrayList<>();

    public VideoTrack(String id) {
        this.id = id;
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }
}
