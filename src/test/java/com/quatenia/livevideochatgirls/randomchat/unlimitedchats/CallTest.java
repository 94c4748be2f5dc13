package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.StubBackend;

import external.session.client.io.model.AdResult;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainVideoScreenCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyNameCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.ReportDialog;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.managers.AdManager;

import common.helpers.AppHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.Camera1Enumerator;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends WithBackend {
    /**
     * Session description template, where %s becomes offer or answer.
     */
    static final String SDP = "{\"type\":\"%s\",\"sdp\":\"v=0\"}";
    /**
     * One host ICE candidate on the loopback address, sent by Peer as the candidate field of its
     * candidate messages.
     */
    static final String CAND = "{\"sdp\":\"candidate:1 1 udp 1 127.0.0.1 9 typ host\",\"sdpMLineIndex\":0,\"sdpMid\":\"0\"}";
    /**
     * ARGB colours of the mute and camera buttons' GradientDrawable: RED while switched off, WHITE
     * while on.
     */
    static final int RED = 0xFFE53935, WHITE = 0xFFFFFFFF;

    /** The other party: a plain client of the signalling server. */
    static class Peer extends WebSocketClient {
        /**
         * Filled on the WebSocket thread and scanned and trimmed by next on the test thread. That
         * is why the list is synchronized and iteration also locks it.
         */
        final List<JSONObject> got = Collections.synchronizedList(new ArrayList<>());
        final int id;

        Peer() throws Exception {
            super(URI.create("ws://127.0.0.1:8887"));
            // connectBlocking returns after the handshake. The server's first message, of type id,
            // then gives this peer the user_id that others address it by.
            connectBlocking();
            id = next("id").getInt("user_id");
        }

        /**
         * Every frame must be JSON. A parse error is rethrown on the socket thread and nothing is
         * recorded.
         */
        public void onMessage(String s) {
            try {
                got.add(new JSONObject(s));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void onOpen(ServerHandshake h) {
        }

        public void onClose(int c, String r, boolean remote) {
        }

        public void onError(Exception e) {
        }

        /**
         * Waits until a recorded message has the given type, removes the first such one and
         * returns it. Repeated calls therefore consume messages of one type in arrival order, and
         * messages of other types stay for later calls.
         */
        JSONObject next(String type) throws Exception {
            JSONObject[] r = {null};
            Device.waitFor(() -> {
                synchronized (got) {
                    for (JSONObject m : got)
                        if (m.optString("type").equals(type)) {
                            got.remove(m);
                            // The assignment hands the match to the outer method, and the null
                            // comparison just yields true to end the wait. Removing inside the
                            // for-each works only because the loop returns at once.
                            return (r[0] = m) != null;
                        }
                }
                return false;
            });
            return r[0];
        }

        void tell(int to, String type, String... kv) throws Exception {
            JSONObject m = new JSONObject().put("type", type).put("to", to);
            // kv holds key and value pairs, and an odd length throws
            // ArrayIndexOutOfBoundsException. Example: tell(5, "ready", "name", "Bob") sends an
            // object with type ready, to 5 and name Bob.
            for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
            send(m.toString());
        }
    }

    @Before
    public void reset() {
        // AdManager keeps one static instance across tests. Its socket is closed before the
        // instance is dropped, so the previous test's connection does not stay open.
        if (AdManager.instance != null && AdManager.instance.socket != null) AdManager.instance.socket.close();
        AdManager.instance = null;
        // Device id of the app. The backend's blocked set is matched against it, as in
        // aBlockedDeviceLearnsItOnTheFifthResumeAndCannotSearch.
        ServiceMyChat.uniqueId = "dev-a";
        Device.resetAds();
        backend.waitingCallers.clear();
        backend.blocked.clear();
        backend.reports.clear();
        // Both addresses are stored encrypted with StubBackend.encrypt: vcptcc is the signalling
        // socket and livetalk the HTTP server. Tests overwrite them with a closed port or a door,
        // so each test must start from the working pair.
        prefs().edit().putString("vcptcc", StubBackend.encrypt("ws://127.0.0.1:8887"))
                .putString("livetalk", StubBackend.encrypt("http://127.0.0.1")).commit();
        // Granted by default. deniedCameraRejectBackAndReportEndTheCall revokes the camera for a
        // single step.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static SharedPreferences prefs() {
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    static int myId() {
        // Id the signalling server assigned, read from the default preferences. It is 0 while none
        // is stored, which is why the waits test myId() > 0.
        return PreferenceManager.getDefaultSharedPreferences(Device.app()).getInt("user_id", 0);
    }

    static String title() {
        // Reads the custom dialog's title_txt. It throws when there is no dialog or the latest one
        // lacks that view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_txt)).getText().toString();
    }

    static int color(ImageView v) {
        return ((GradientDrawable) v.getDrawable()).getColor().getDefaultColor();
    }

    static Intent started() throws Exception {
        Intent[] i = {null};
        // Polls until an activity start is recorded, and takes it off the shadow's queue.
        Device.waitFor(() -> (i[0] = shadowOf(Device.app()).getNextStartedActivity()) != null);
        return i[0];
    }

    static int connect() throws Exception {
        // Connects AdManager under the name Ann, waits for the result's loaded flag, then returns
        // the id that connection stored.
        AdResult r = AdManager.getInstance().connect("Ann", Device.app());
        Device.waitFor(() -> r.loaded);
        return myId();
    }

    /** Terms accepted, then a search tap that connects and asks for a partner. */
    static void search(MyUserCallSearch s) throws Exception {
        // The wait ends once an id is stored. One more second is then waited before the caller
        // inspects the outcome.
        tapFind(s);
        Device.waitFor(() -> myId() > 0);
        Device.wait(Duration.ofSeconds(1));
    }

    static void tapFind(MyUserCallSearch s) {
        // The first tap only brings up the Terms & Conditions dialog. After it is accepted and a
        // zero wait runs, the second tap is the one that searches.
        s.findButton.performClick();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms & Conditions", shadowOf(terms).getTitle().toString());
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.wait(Duration.ZERO);
        s.findButton.performClick();
    }

    /** A door to the call server that lets the app's client through only once opened: its first polls find no session. */
    static ServerSocket door() throws Exception {
        // Port 0 picks a free port. Nothing serves the app's connection there until open accepts
        // it and relays it to port 8887.
        ServerSocket door = new ServerSocket(0);
        prefs().edit().putString("vcptcc", StubBackend.encrypt("ws://127.0.0.1:" + door.getLocalPort())).commit();
        return door;
    }

    static void open(ServerSocket door) throws Exception {
        // accept blocks until the app has connected to the door. Closing the door afterwards
        // refuses any later attempt there, and the two pipes relay bytes both ways.
        Socket app = door.accept(), server = new Socket("127.0.0.1", 8887);
        door.close();
        pipe(app, server);
        pipe(server, app);
    }

    static void pipe(Socket from, Socket to) {
        // Each direction copies on its own thread until its input ends, then half-closes the other
        // socket so the end of stream is passed on. An IOException just ends that copy.
        new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException ignored) {
            }
        }).start();
    }

    /**
     * Controller of the call activity last built by callTo, kept so a test can run pause, stop and
     * destroy on it.
     */
    static ActivityController<MyMainVideoScreenCall> screen;

    static MyMainVideoScreenCall callTo(Peer bob) {
        // Outgoing-call extras: init and ivcall set, cuid the callee's id and cuname the callee's
        // name. setup runs the activity through create, start and resume.
        screen = Robolectric.buildActivity(MyMainVideoScreenCall.class, new Intent().putExtra("init", true)
                .putExtra("cuid", bob.id).putExtra("cuname", "Bob").putExtra("ivcall", true)).setup();
        return screen.get();
    }

    /** Caller side: call request, ready, offer, answer and candidates until the controls show. */
    static MyMainVideoScreenCall connectedCallTo(Peer bob, int me) throws Exception {
        MyMainVideoScreenCall c = callTo(bob);
        // The app's first signal to the callee is a call message carrying the caller's name.
        assertEquals("Ann", bob.next("call").getString("name"));
        bob.tell(me, "ready", "name", "Bob", "uuid", "dev-b");
        JSONObject offer = bob.next("offer");
        assertEquals("offer", new JSONObject(offer.getString("offer")).getString("type"));
        // The answer echoes the offer's call_id. Candidates then go both ways before the mute
        // button, the first of the controls, becomes visible.
        bob.tell(me, "answer", "offer", String.format(SDP, "answer"), "call_id", offer.getString("call_id"));
        bob.tell(me, "candidate", "candidate", CAND);
        bob.next("candidate");
        Device.waitFor(() -> c.muteButton.getVisibility() == View.VISIBLE);
        return c;
    }

    @Test
    public void nameScreenConnectsUnderTheNameAndOpensThePartnerSearch() throws Exception {
        MyNameCall a = Device.launch(MyNameCall.class, new Intent());
        a.usernameInput.setText("Ann");
        // A progress dialog shows while connecting. The search screen is started with the name
        // about 1.5 s after the id arrives, and by then the dialog is gone.
        a.continueButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Device.waitFor(() -> myId() > 0);
        assertEquals("Ann", AdManager.getInstance().name);
        Device.wait(Duration.ofMillis(1500));
        Intent next = Device.nextStarted();
        assertEquals(MyUserCallSearch.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", next.getStringExtra("self_username"));
        assertFalse(progress.isShowing());
    }

    @Test
    public void nameScreenRefusesAnEmptyNameAndNoNetworkGoesOnAfterTheSixthPollOfEachSearchAndNotOnceClosed() throws Exception {
        ActivityController<MyNameCall> nameScreen = Robolectric.buildActivity(MyNameCall.class).setup();
        MyNameCall a = nameScreen.get();
        a.continueButton.performClick();
        // An empty name and a missing active network are each refused with their own dialog before
        // any connection is tried.
        assertEquals("Text is Empty!", title());
        a.usernameInput.setText("Ann");
        ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        a.continueButton.performClick();
        assertEquals("No Internet connection!", title());
        shadowOf(net).setActiveNetworkInfo(online);

        // With the door shut, the connection is held. Opening it after 1.5 s lets it reach the
        // server, and the search screen opens once an id is stored.
        ServerSocket door = door();
        a.continueButton.performClick();
        Device.wait(Duration.ofMillis(1500));
        open(door);
        Device.waitFor(() -> myId() > 0);
        Device.wait(Duration.ofMillis(500));
        assertEquals("Ann", Device.nextStarted().getStringExtra("self_username"));
        AdManager.getInstance().socket.closeBlocking();
        // Port 1 accepts nothing, so this attempt never connects. Nothing is started within 3.9 s,
        // yet by 4 s the search screen opens with the name anyway.
        prefs().edit().putString("vcptcc", StubBackend.encrypt("ws://127.0.0.1:1")).commit();
        a.continueButton.performClick();
        Device.wait(Duration.ofMillis(3900));
        assertNull(Device.nextStarted());
        Device.wait(Duration.ofMillis(100));
        assertEquals("Ann", Device.nextStarted().getStringExtra("self_username"));
        a.continueButton.performClick();
        // The same failing attempt, but with the activity destroyed at once: after 5 s nothing has
        // been started.
        nameScreen.pause().stop().destroy();
        Device.wait(Duration.ofSeconds(5));
        assertNull(Device.nextStarted());
    }

    @Test
    public void searchPollsAfreshEachTimeAndAFailedRequestGivesTheButtonBack() throws Exception {
        // livetalk points at closed port 1, so the socket connects through the door but the
        // partner request fails. That shows the Oops dialog and makes the find button visible
        // again.
        prefs().edit().putString("livetalk", StubBackend.encrypt("http://127.0.0.1:1")).commit();
        MyUserCallSearch s = Device.launch(MyUserCallSearch.class, new Intent().putExtra("self_username", "Ann"));
        ServerSocket door = door();
        tapFind(s);
        Device.wait(Duration.ofSeconds(1));
        open(door);
        Device.waitFor(() -> myId() > 0);
        Device.wait(Duration.ofMillis(500));
        Device.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_txt) != null);
        assertEquals("Oops! Something went wrong!", title());
        assertEquals(View.VISIBLE, s.findButton.getVisibility());
        AdManager.getInstance().socket.closeBlocking();
        // Now the socket cannot connect either. No new dialog appears within 3.4 s, and the Oops
        // dialog is there by 3.5 s.
        prefs().edit().putString("vcptcc", StubBackend.encrypt("ws://127.0.0.1:1")).commit();
        s.findButton.performClick();
        int shown = ShadowDialog.getShownDialogs().size();
        Device.wait(Duration.ofMillis(3400));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        Device.wait(Duration.ofMillis(100));
        assertEquals("Oops! Something went wrong!", title());
    }

    @Test
    public void searchFindsAWaitingPartnerAndCallsThem() throws Exception {
        Peer bob = new Peer();
        // Listing bob's id as waiting makes the backend offer him. The search then starts the call
        // screen with his id and name.
        backend.waitingCallers.put(String.valueOf(bob.id), "Bob");
        search(Device.launch(MyUserCallSearch.class, new Intent().putExtra("self_username", "Ann")));
        Intent call = started();
        assertEquals(MyMainVideoScreenCall.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getBooleanExtra("init", false) && call.getBooleanExtra("ivcall", false));
        assertEquals(bob.id, call.getIntExtra("cuid", -1));
        assertEquals("Bob", call.getStringExtra("cuname"));
    }

    @Test
    public void searchSkipsBlockedUsersWaitsLeavesAndAnswersAnIncomingCall() throws Exception {
        backend.waitingCallers.put("999", "Eve");
        // Eve, the only waiting caller, is blocked locally, so she is skipped. The app ends with
        // noUsersAvailable and lists itself as waiting under its own id.
        AppHelper.blockUser(Device.app(), "999", true);
        ActivityController<MyUserCallSearch> s = Robolectric.buildActivity(MyUserCallSearch.class,
                new Intent().putExtra("self_username", "Ann")).setup();
        search(s.get());
        String me = String.valueOf(myId());
        Device.waitFor(() -> s.get().noUsersAvailable);
        assertEquals("Ann", backend.waitingCallers.get(me));
        assertNull(Device.nextStarted());
        // Pausing the search removes Ann from the backend's waiting list.
        s.pause();
        Device.waitFor(() -> backend.waitingCallers.isEmpty());
        s.resume();

        Peer bob = new Peer();
        // Incoming side: a call is answered with ready, and the following offer starts the call
        // screen with the offer JSON, including from, in rtcjsn.
        bob.tell(myId(), "call", "name", "Bob", "uuid", "dev-b");
        bob.next("ready");
        bob.tell(myId(), "offer", "offer", String.format(SDP, "offer"), "name", "Bob", "uuid", "dev-b", "call_id", "c1");
        Intent in = started();
        assertTrue(in.getBooleanExtra("ivcall", false));
        assertEquals(bob.id, new JSONObject(in.getStringExtra("rtcjsn")).getInt("from"));
        MyMainVideoScreenCall c = Device.launch(MyMainVideoScreenCall.class, in);
        JSONObject answer = bob.next("answer");
        assertEquals("c1", answer.getString("call_id"));
        assertEquals("answer", new JSONObject(answer.getString("offer")).getString("type"));
        bob.next("candidate");
        bob.tell(myId(), "candidate", "candidate", CAND);
        Device.waitFor(() -> c.userBlockLayout.getVisibility() == View.VISIBLE);
        // A second caller during an active call gets reject, and bob's end then finishes the call
        // screen.
        Peer carl = new Peer();
        carl.tell(myId(), "call", "name", "Carl");
        carl.next("reject");
        bob.tell(myId(), "end");
        Device.waitFor(c::isFinishing);
        // Destroying the search screen clears AdManager's listener.
        s.pause().stop().destroy();
        assertNull(AdManager.getInstance().listener);
    }

    @Test
    public void aBlockedDeviceLearnsItOnTheFifthResumeAndCannotSearch() throws Exception {
        backend.blocked.add("dev-a");
        // With checknum preset to 5, launching the screen queries the block list. dev-a is
        // blocked, so blckedcheck becomes true and checknum resets to 0, and the later search
        // shows the blocked title without opening a session.
        prefs().edit().putInt("checknum", 5).commit();
        MyUserCallSearch s = Device.launch(MyUserCallSearch.class, new Intent().putExtra("self_username", "Ann"));
        Device.waitFor(() -> prefs().getBoolean("blckedcheck", false));
        assertEquals(0, prefs().getInt("checknum", -1));
        tapFind(s);
        assertEquals(s.getString(R.string.blocked_title), title());
        assertNull(AdManager.getInstance().activeSession);
    }

    @Test
    public void theCallConnectsAndItsControlsWork() throws Exception {
        Peer bob = new Peer();
        MyMainVideoScreenCall c = connectedCallTo(bob, connect());
        assertEquals(View.VISIBLE, c.userBlockLayout.getVisibility());
        assertEquals(View.VISIBLE, c.switchCameraButton.getVisibility());
        assertEquals(View.VISIBLE, c.cameraToggleButton.getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.muteLabel).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.cameraLabel).getVisibility());
        AudioManager audio = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        // Mute toggles the system microphone mute and the button colour: RED while muted, WHITE
        // after the second tap.
        c.muteButton.performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(RED, color(c.muteButton));
        c.muteButton.performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(WHITE, color(c.muteButton));
        // Cast to WebRTC's Camera1Enumerator.Capturer so the test can read its capturing, front
        // and disposed fields.
        Camera1Enumerator.Capturer camera = (Camera1Enumerator.Capturer) c.videoCapturer;
        c.cameraToggleButton.performClick();
        assertFalse(camera.capturing);
        assertEquals(RED, color(c.cameraToggleButton));
        c.cameraToggleButton.performClick();
        assertTrue(camera.capturing);
        assertEquals(WHITE, color(c.cameraToggleButton));
        assertTrue(camera.front);
        // Switching to the back camera also turns off mirroring of the local view.
        c.switchCameraButton.performClick();
        assertFalse(camera.front || c.localRenderer.mirror);
        // Hanging up sends end to the peer, finishes the activity and releases the EGL base, both
        // sources and the factory.
        c.hangUpButton.performClick();
        bob.next("end");
        assertTrue(c.isFinishing());
        assertTrue(c.eglBase == null && c.videoSource == null && c.audioSource == null && c.peerConnectionFactory == null);
    }

    @Test
    public void aCallScreenClosedWithoutHangingUpStopsTheCameraAndTheCallAndLetsGoOfTheSignals() throws Exception {
        MyMainVideoScreenCall c = connectedCallTo(new Peer(), connect());
        Camera1Enumerator.Capturer camera = (Camera1Enumerator.Capturer) c.videoCapturer;
        // Closing only through the lifecycle stops and disposes the capturer, drops the peer
        // connection and clears AdManager's signal listener.
        screen.pause().stop().destroy();
        assertTrue(!camera.capturing && camera.disposed && c.peerConnection == null);
        assertNull(AdManager.getInstance().signalListener);
    }

    @Test
    public void deniedCameraRejectBackAndReportEndTheCall() throws Exception {
        Peer bob = new Peer();
        int me = connect();
        // Without camera permission the call screen finishes at once but still sends end to the
        // callee.
        shadowOf(Device.app()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(callTo(bob).isFinishing());
        bob.next("end");
        shadowOf(Device.app()).grantPermissions(Manifest.permission.CAMERA);

        MyMainVideoScreenCall c = callTo(bob);
        bob.next("call");
        // The callee's reject finishes the caller's screen.
        bob.tell(me, "reject");
        Device.waitFor(c::isFinishing);

        MyMainVideoScreenCall c2 = callTo(bob);
        bob.next("call");
        // Back asks End Call. The negative button keeps the call going, and the positive one sends
        // end and finishes the screen.
        c2.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End Call", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(c2.isFinishing());
        c2.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bob.next("end");
        assertTrue(c2.isFinishing());

        MyMainVideoScreenCall c3 = connectedCallTo(bob, me);
        c3.userBlockLayout.performClick();
        // The second report issue ends the call and posts dev-b with Call_HarrasNRepulsive to the
        // backend, which blocks dev-b. The app also skips bob's id afterwards.
        ReportDialog.dialog.findViewById(R.id.report_issue_2).performClick();
        bob.next("end");
        assertTrue(c3.isFinishing());
        Device.waitFor(() -> !backend.reports.isEmpty());
        assertEquals(List.of("dev-b Call_HarrasNRepulsive"), backend.reports);
        assertTrue(backend.blocked.contains("dev-b"));
        assertTrue(AppHelper.shouldSkipUser(c3, String.valueOf(bob.id), true));
    }
}
