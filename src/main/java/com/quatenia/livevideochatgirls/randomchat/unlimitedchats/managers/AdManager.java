package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.chatapp.lib.shared.common.util.Decryptor;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.videocall.webrtc.observers.SignalListener;

import ext.call.app.core.common.events.CallEventListener;
import external.session.client.io.model.AdResult;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call signalling client: a WebSocket to the call server. JSON text frames:
 * server to client {"user_id": N} once connected; client to server any message with "to": peer id, which the
 * server relays with "from": sender id added. Message types (key CipherClient.typ()): "call" (ask a peer for a call),
 * rfc (ready: answer to "call"), ofr (offer), ans (answer), cdate (candidate), rjc (reject), "end" (call ended).
 */
public class AdManager {
    public static final String TAG = "AdManager";
    /**
     * Created once per process through getInstance; every screen shares this connection and peer
     * state.
     */
    public static AdManager instance;

    public AdResult activeSession;
    public CallEventListener listener;
    public SignalListener signalListener;
    public WebSocketClient socket;
    public Context context;
    public String name = "";
    /**
     * -1 means no current peer; messages from other senders are then dropped, except call and
     * offer.
     */
    public int peerId = -1;
    public String peerUuid;
    // Messages of the peer that came before its call screen listened (candidates after an offer)
    public final List<JSONObject> queued = new ArrayList<>();

    public static synchronized AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    // Connects (or keeps the connection open) to the call server stored by the splash; the session loads on the id.
    public synchronized AdResult connect(String name, Context context) {
        this.name = name;
        this.context = context.getApplicationContext();
        // While the socket is open or still connecting, the same session is returned. A closing or
        // closed socket makes a fresh session.
        if (activeSession != null && socket != null && !socket.isClosing() && !socket.isClosed())
            return activeSession;
        final AdResult session = new AdResult();
        // Replaced before the address is read, so with no stored address the caller gets a session
        // that never loads.
        activeSession = session;
        try {
            String address = Decryptor.decrypt(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString(CipherClient.vcptcc(), ""));
            // An empty or undecryptable stored address means no connection; the returned session
            // stays unloaded.
            if (address == null || address.isEmpty())
                return session;
            if (!address.contains("://"))
                address = "ws://" + address;
            socket = new WebSocketClient(URI.create(address)) {
                @Override
                public void onOpen(ServerHandshake handshake) {
                }

                @Override
                public void onMessage(String text) {
                    // Socket callbacks run on the library's thread; posting keeps onServerMessage,
                    // the listeners and the queue on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> onServerMessage(session, text));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // A closed socket marks the session unloaded, and the next connect builds a
                    // new one.
                    session.loaded = false;
                }

                @Override
                public void onError(Exception e) {
                    Log.e(TAG, "signalling error", e);
                }
            };
            socket.connect();
        } catch (Exception e) {
            Log.e(TAG, "connect", e);
        }
        return session;
    }

    // Runs on the main thread.
    public void onServerMessage(AdResult session, String text) {
        try {
            JSONObject m = new JSONObject(text);
            if (m.has("user_id")) {
                session.userId = m.getInt("user_id");
                // PauseRequest sends this stored id as its uid header.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("user_id", session.userId).apply();
                session.loaded = true;
                return;
            }
            int from = m.optInt("from", -1);
            String type = m.optString(CipherClient.typ());
            if (type.equals("call")) {
                boolean busy = listener == null || (listener instanceof Activity && ((Activity) listener).isDestroyed())
                        || (signalListener != null && peerId != -1 && peerId != from);
                if (!busy) {
                    peerId = from;
                    peerUuid = m.optString("uuid", null);
                }
                send(busy ? new JSONObject().put(CipherClient.typ(), CipherClient.rjc())
                        : hello().put(CipherClient.typ(), CipherClient.rfc()), from);
            } else if (type.equals(CipherClient.ofr())) {
                // An offer always takes over the peer. The dropped signalListener makes later
                // messages queue until the new call screen listens.
                peerId = from;
                peerUuid = m.optString("uuid", null);
                queued.clear();
                signalListener = null;
                if (listener != null)
                    listener.startCallWithUser(m, true);
                else
                    send(new JSONObject().put(CipherClient.typ(), CipherClient.rjc()), from);
            } else if (from == peerId) {
                if (m.has("uuid"))
                    peerUuid = m.getString("uuid");
                if (type.equals("end") || type.equals(CipherClient.rjc())) {
                    // "end" is rewritten to reject, so a listener handles both the same way.
                    // peerId resets, so that sender's later messages are dropped.
                    m.put(CipherClient.typ(), CipherClient.rjc());
                    peerId = -1;
                }
                if (signalListener != null)
                    signalListener.handleSignal(m);
                else
                    queued.add(m);
            }
        } catch (Exception e) {
            Log.e(TAG, "message " + text, e);
        }
    }

    // This side's name and device id, sent with the call request, the ready answer and the offer.
    public JSONObject hello() throws JSONException {
        return new JSONObject().put(CipherClient.onam(), name).put("uuid", ServiceMyChat.uniqueId);
    }

    public void send(JSONObject message, int to) {
        try {
            // Adds "to" to the caller's own object. When the socket is not open, the message is
            // dropped without notice.
            message.put("to", to);
            if (socket != null && socket.isOpen())
                socket.send(message.toString());
        } catch (Exception e) {
            Log.e(TAG, "send", e);
        }
    }

    // Asks a peer found on the waiting list for a call; it answers rfc (ready) or rjc.
    public void requestCall(int peerId) {
        // Set before the answer comes, so the peer's rfc or rjc passes the from == peerId check.
        this.peerId = peerId;
        queued.clear();
        try {
            send(hello().put(CipherClient.typ(), "call"), peerId);
        } catch (JSONException ignored) {
        }
    }

    // Hands the current peer's messages that came before the call screen listened to it.
    public void deliverQueued() {
        // Copied and cleared first, so a handler that adds to queued does not disturb the loop.
        // With no signalListener the messages are discarded.
        List<JSONObject> messages = new ArrayList<>(queued);
        queued.clear();
        for (JSONObject m : messages) {
            try {
                if (signalListener != null)
                    signalListener.handleSignal(m);
            } catch (Exception e) {
                Log.e(TAG, "deliver", e);
            }
        }
    }

    // A message without a type is an ICE candidate: it travels as a string under the candidate key.
    public void sendMessageSignalToServer(JSONObject message, int peerId) {
        try {
            if (!message.has(CipherClient.typ()))
                message = new JSONObject().put(CipherClient.typ(), CipherClient.cdate()).put(CipherClient.cdate(), message.toString());
            send(message, peerId);
        } catch (JSONException e) {
            Log.e(TAG, "signal", e);
        }
    }

    public void endCall(int peerId) {
        try {
            send(new JSONObject().put(CipherClient.typ(), "end"), peerId);
        } catch (JSONException ignored) {
        }
        // Reset after sending, so the end still reaches the given peer.
        this.peerId = -1;
        signalListener = null;
        queued.clear();
    }
}
