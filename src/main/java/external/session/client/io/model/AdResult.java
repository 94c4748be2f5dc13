package external.session.client.io.model;

// A session with the call signalling server: loaded once the server has given this device its user id.
public class AdResult {
    /**
     * Volatile because the socket thread clears it in onClose while the main thread sets it.
     */
    public volatile boolean loaded;
    /**
     * Stays -1 until the server's {"user_id": N} arrives.
     */
    public int userId = -1;
}
