package ext.call.app.core.common.events;

import org.json.JSONObject;

// Told by the signalling client when a peer's offer arrives: open the call screen with it.
public interface CallEventListener {
    /**
     * ivcall is true when a peer's offer opens the screen.
     */
    void startCallWithUser(JSONObject data, boolean ivcall);
}
