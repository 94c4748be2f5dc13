package ext.call.app.core.common.events;

// Told by the signalling client when a peer's offer arrives: open the call screen with it.
public interface CallEventListener {
    void startCallWithUser(j.a.c_2 data, boolean ivcall);
}
