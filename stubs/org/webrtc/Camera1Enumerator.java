// Stand-in for WebRTC's Camera1Enumerator: a fixed front and back camera whose capturers only keep their state.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    public static final String FRONT = "Camera 1, Facing front, Orientation 270";
    public static final String BACK = "Camera 0, Facing back, Orientation 90";

    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        // Always returns these two names, whereas WebRTC lists the cameras the device actually
        // has.
        return new String[]{BACK, FRONT};
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return FRONT.equals(deviceName);
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        Capturer capturer = new Capturer();
        capturer.front = isFrontFacing(deviceName);
        return capturer;
    }

    public static class Capturer implements CameraVideoCapturer {
        public boolean front, capturing, disposed;

        @Override
        public void startCapture(int width, int height, int framerate) {
            // This only sets a flag, whereas WebRTC's capturer opens the camera.
            capturing = true;
        }

        @Override
        public void stopCapture() {
            capturing = false;
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            front = !front;
            if (handler != null)
                handler.onCameraSwitchDone(front);
        }
    }
}
