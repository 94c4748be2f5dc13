package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import backend.StubBackend;

import com.chatapp.lib.shared.common.core.ChatDbHelper;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.*;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.dialogs.ReportDialog;

import app.chat.core.common.base.data.ChatConnector;

import common.helpers.AppHelper;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends WithBackend {
    /**
     * Static, so it keeps counting across the run. Test k uses devk and peerk, so its topics and
     * per-user tables never share names with an earlier test's.
     */
    static int n;
    String me, you;
    MqttClient peer;
    /**
     * Written on Paho's callback thread and read on the test thread, hence copy-on-write.
     */
    final List<String> got = new CopyOnWriteArrayList<>();

    @Before
    public void reset() throws Exception {
        me = "dev" + ++n;
        you = "peer" + n;
        ServiceMyChat.client = null;
        ServiceMyChat.retryCount = 0;
        ServiceMyChat.uniqueId = null;
        // a new process per test: drop Paho's broadcasts and receivers left by the last test
        Field lbm = Class.forName("android.support.v4.content.LocalBroadcastManager").getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        Device.resetAds();
        backend.chatUsers.clear();
        Device.prepare(me);
        // Text containing badword is refused or replaced. Matching ignores case, as the BADWORD
        // and BadWord cases show.
        prefs().edit().putStringSet("userblocktext", Set.of("badword")).commit();
        peer = new MqttClient("tcp://127.0.0.1:1883", you, new MemoryPersistence());
        peer.connect();
        IMqttMessageListener l = (t, m) -> got.add(t + " " + m);
        peer.subscribe(you, 1, l);
        // x+n is a second user the backend can list, so anything the app sends that user is
        // recorded too.
        peer.subscribe("x" + n, 1, l);
    }

    @After
    public void close() throws Exception {
        if (ServiceMyChat.client != null) {
            // unregisterResources follows disconnect so the Android client's receivers do not
            // outlive the test.
            ServiceMyChat.client.disconnect();
            ServiceMyChat.client.unregisterResources();
        }
        ServiceMyChat.client = null;
        peer.disconnect();
    }

    static SharedPreferences prefs() {
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    void connect() throws Exception {
        // Asks the shared ChatConnector for a connection, then runs the queued service and waits
        // until it is online.
        ChatConnector.instance.connect(true);
        online();
    }

    void online() throws Exception {
        Device.startServices();
        // connected, and subscribed (onSuccess resets the retry count)
        Device.waitFor(() -> ServiceMyChat.client != null && ServiceMyChat.client.isConnected() && ServiceMyChat.retryCount == 0);
    }

    // The peer speaks to the app; retained, so that a message sent before the app connects arrives when it subscribes
    void say(String c, String rest) throws Exception {
        // Payload built by concatenation: c is the command and uuid the sender you, and rest is
        // comma-joined JSON members. Example: say("ch", "\"ms\":\"hi\"") publishes
        // {"c":"ch","uuid":"peerN","ms":"hi"} at QoS 1. MQTT keeps only the latest retained
        // message per topic.
        peer.publish(me, ("{\"c\":\"" + c + "\",\"uuid\":\"" + you + "\"," + rest + "}").getBytes(), 1, true);
    }

    String json(String c, String rest) {
        // Expected record of a message the app sent to you: topic, a space, then the payload. The
        // payload has c first, then rest, which must end with a comma when not empty, then the
        // app's uuid and the profile profile() sets.
        return you + " {\"c\":\"" + c + "\"," + rest + "\"uuid\":\"" + me + "\",\"nm\":\"Bob\",\"ctr\":\"FR\",\"gndr\":\"1\"}";
    }

    static SQLiteDatabase db() {
        // Opens the database through the app's own helper, so tests read and write the app's
        // tables.
        return new ChatDbHelper(Device.app()).getWritableDatabase();
    }

    static String q(String sql) {
        Cursor c = db().rawQuery(sql, null);
        // First column of the first row, or null when there is no row.
        return c.moveToFirst() ? c.getString(0) : null;
    }

    // A conversation as MyUserMSGSearch creates it, with unread received messages
    static void chat(String uuid, String name, String gndr, long ago, int unread) {
        // time is epoch milliseconds ago ms in the past, stored as text. Example: ago 86400000 +
        // 5000 is just over a day, which the list shows as Yesterday. The table name is quoted as
        // an identifier.
        String time = "" + (System.currentTimeMillis() - ago), table = "\"user" + uuid + "\"";
        db().execSQL("INSERT INTO users (fuuid,fname,fgender,fcountry,time,message) VALUES (?,?,?,'FR',?,?)", new Object[]{uuid, name, gndr, time, "last " + name});
        db().execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
        // Type 2 rows are received messages. Each starts unread through the isread default of 0.
        for (int i = 0; i < unread; i++) db().execSQL("INSERT INTO " + table + " (type,message,time) VALUES (2,'m'," + time + ")");
    }

    static void profile() {
        // Name, gender and country in the preferences count as a profile. Without them the new
        // chat button asks to create one.
        AppHelper.setPreference(Device.app(), "nm", "Bob");
        AppHelper.setPreference(Device.app(), "gndr", "1");
        AppHelper.setPreference(Device.app(), "ctr", "FR");
    }

    static String dialogTitle() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_txt);
    }

    static String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // Joins the texts of the given views with single spaces. Example: title and time give "Ann
        // 3 days ago".
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }

    static int image(View v, int id) {
        // Resource id the drawable was created from, so icons compare as R.drawable constants.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void tap(int button) {
        alert().getButton(button).performClick();
        Device.wait(Duration.ZERO);
    }

    static void next(Class<?> type) {
        assertEquals(type.getName(), Device.nextStarted().getComponent().getClassName());
    }

    static String opened() throws Exception {
        Intent[] i = new Intent[1];
        Device.waitFor(() -> (i[0] = Device.nextStarted()) != null);
        // Short class name, then uuid, nm, ctr and gndr, e.g. ".Activities.MyUserChattingCall
        // peer3 Ann FR 0".
        return i[0].getComponent().getShortClassName() + " " + i[0].getStringExtra("uuid") + " " + i[0].getStringExtra("nm") + " " + i[0].getStringExtra("ctr") + " " + i[0].getStringExtra("gndr");
    }

    static boolean serviceStarted() {
        // peek leaves the start queued, so a later call still sees it.
        Intent i = shadowOf(Device.app()).peekNextStartedService();
        return i != null && i.getComponent().getClassName().equals(ServiceMyChat.class.getName());
    }

    Intent broadcast(String action) throws Exception {
        // Returns the first matching broadcast recorded, which may come from earlier in the test.
        Device.waitFor(() -> shadowOf(Device.app()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
        return shadowOf(Device.app()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).findFirst().get();
    }

    @Test
    public void serviceRelaysRequestsStoresMessagesAndPublishes() throws Exception {
        chat(you, "Ann", "0", 0, 0);
        // Published before the app connects and retained, so it arrives once the service
        // subscribes and is relayed as CONNECTION_ESTABLISH.
        say("new", "\"nm\":\"Ann\"");
        connect();
        assertTrue(broadcast("CONNECTION_ESTABLISH").getStringExtra("data").contains("\"nm\":\"Ann\""));
        say("ack", "\"nm\":\"Ann\"");
        assertTrue(broadcast("CONNECTION_ACKNOWLEDGE").getStringExtra("data").contains("\"c\":\"ack\""));
        // The badword message is dropped. The table holds only hello, received and unread, and the
        // users row shows hello as the last message.
        say("ch", "\"ms\":\"a BADWORD\"");
        say("ch", "\"ms\":\"hello\"");
        assertEquals("hello", broadcast("CONNECTION_CHAT_REFRESH").getStringExtra("ms"));
        assertEquals("2 hello 0", q("SELECT group_concat(type||' '||message||' '||isread) FROM user" + you));
        assertEquals("hello", q("SELECT message FROM users"));
        // With a live client, publish returns true and the peer gets hi on its topic.
        assertTrue(ServiceMyChat.publish(you, "hi", 1, false));
        Device.waitFor(() -> got.contains(you + " hi"));
    }

    @Test
    public void publishWhileOfflineReconnectsAndAFailedConnectionRetries() throws Exception {
        // Offline, publish returns false and starts the chat service.
        assertFalse(ServiceMyChat.publish(you, "hi", 1, false));
        assertTrue(serviceStarted());
        prefs().edit().putString("livetalk", StubBackend.encrypt("http://127.0.0.2")).commit();
        Device.startServices();
        AlarmManager alarms = Device.app().getSystemService(AlarmManager.class);
        Device.waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertEquals(35000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
        assertNull(ServiceMyChat.client);
    }

    @Test
    public void aDroppedConnectionRetries() throws Exception {
        connect();
        // a client under the same id takes the session over: the broker drops the app's connection
        MqttClient takeover = new MqttClient("tcp://127.0.0.1:1883", me, new MemoryPersistence());
        takeover.connect();
        AlarmManager alarms = Device.app().getSystemService(AlarmManager.class);
        // The dropped connection clears the client and schedules the same 35 s alarm.
        Device.waitFor(() -> ServiceMyChat.client == null && shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertEquals(35000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
        takeover.disconnect();
    }

    @Test
    public void profileNeedsNameAndCountryAndIsSaved() throws Exception {
        MyInfoUserCall a = Device.launch(MyInfoUserCall.class, new Intent());
        View v = a.getWindow().getDecorView();
        // Submitting checks the name first, then the country.
        a.submitButton.performClick();
        assertEquals("Text is Empty", dialogTitle());
        a.nameInput.setText("Eve");
        a.submitButton.performClick();
        assertEquals("Select Country!", dialogTitle());
        // Tapping the female icon swaps both gender drawables.
        a.femaleIcon.performClick();
        assertEquals(R.drawable.myfemalecheck, image(v, R.id.female));
        assertEquals(R.drawable.mymaleuncheck, image(v, R.id.male));
        a.findViewById(R.id.country).performClick();
        Device.wait(Duration.ZERO);
        e.i.a.c_2 picker = (e.i.a.c_2) a.getFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        int fr = e.i.a.a.a().indexOf(e.i.a.a.a().stream().filter(c -> c.c.equals("FR")).findFirst().get());
        // The click goes to the row the test located as France's, and the country text then reads
        // France.
        picker.list.performItemClick(null, fr, fr);
        assertEquals("France", text(v, R.id.counrty));
        a.submitButton.performClick();
        assertTrue(a.isFinishing());
        // A fresh screen reloads the saved name, country and gender.
        MyInfoUserCall b = Device.launch(MyInfoUserCall.class, new Intent());
        assertEquals("Eve France", b.nameInput.getText() + " " + text(b.getWindow().getDecorView(), R.id.counrty));
        assertEquals(R.drawable.myfemalecheck, image(b.getWindow().getDecorView(), R.id.female));
    }

    @Test
    public void chatListShowsConversationsNewestFirstAndRefreshes() throws Exception {
        // Ann's chat is just over three days old. Olga's is just over one day old with 2 unread,
        // so Olga is listed first with Yesterday and her count. Ann follows with 3 days ago and an
        // invisible badge.
        chat(you, "Ann", "0", 3 * 86400000L + 5000, 0);
        chat("old", "Olga", "1", 86400000L + 5000, 2);
        // Olga's empty country feeds the reused-row check at the end.
        db().execSQL("UPDATE users SET fcountry='' WHERE fuuid='old'");
        MyChatListUser a = Device.launch(MyChatListUser.class, new Intent());
        assertTrue(serviceStarted());
        View r0 = a.chatList.getChildAt(0), r1 = a.chatList.getChildAt(1);
        assertEquals("Olga last Olga Yesterday 2", text(r0, R.id.title_txt, R.id.description, R.id.time, R.id.unread));
        assertEquals(R.drawable.mymaleiconlist, image(r0, R.id.dp));
        assertEquals("Ann 3 days ago", text(r1, R.id.title_txt, R.id.time));
        assertEquals(View.INVISIBLE, r1.findViewById(R.id.unread).getVisibility());
        assertEquals(R.drawable.myfemaleiconlist, image(r1, R.id.dp));
        r1.performClick();
        assertEquals(".Activities.MyUserChattingCall " + you + " Ann FR 0", opened());
        // Once the service is online, a new message from you moves Ann to the top with Today and 1
        // unread.
        say("ch", "\"ms\":\"fresh\"");
        online();
        Device.waitFor(() -> text(a.chatList.getChildAt(0), R.id.title_txt).equals("Ann"));
        assertEquals("fresh Today 1", text(a.chatList.getChildAt(0), R.id.description, R.id.time, R.id.unread));
        // Ann's row, with her flag, reused for Olga, who has no country
        View reused = a.chatList.getAdapter().getView(1, a.chatList.getChildAt(0), a.chatList);
        // The reused row shows no flag, so getView clears the previous one when the country is
        // empty.
        assertNull(((ImageView) reused.findViewById(R.id.countryIMG)).getDrawable());
    }

    @Test
    public void chatListDeletesAndNewChatNeedsAProfile() throws Exception {
        chat(you, "Ann", "0", 0, 0);
        MyChatListUser a = Device.launch(MyChatListUser.class, new Intent());
        // A long press asks Delete Chat. Confirming removes the users row and the per-user table,
        // and the emptied list is hidden.
        a.chatList.getChildAt(0).performLongClick();
        assertEquals("Delete Chat", shadowOf(alert()).getTitle());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, a.chatList.getVisibility());
        assertNull(q("SELECT fuuid FROM users"));
        assertNull(q("SELECT name FROM sqlite_master WHERE name='user" + you + "'"));
        // Without a profile, Create Profile appears and its button opens the profile screen. With
        // a profile the button opens the search, and the profile image opens the profile screen.
        a.newChatButton.performClick();
        assertEquals("Create Profile", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btntext).performClick();
        next(MyInfoUserCall.class);
        profile();
        a.newChatButton.performClick();
        next(MyUserMSGSearch.class);
        a.profileImage.performClick();
        next(MyInfoUserCall.class);
    }

    @Test
    public void searchAsksThePartnerAndTheirAckOpensTheChat() throws Exception {
        profile();
        // The backend lists both you and x+n, yet exactly one request is recorded, and it goes to
        // you.
        backend.chatUsers.add(you);
        backend.chatUsers.add("x" + n);
        MyUserMSGSearch a = Device.launch(MyUserMSGSearch.class, new Intent());
        online();
        a.searchButton.performClick();
        assertEquals("Terms & Conditions", shadowOf(alert()).getTitle());
        tap(AlertDialog.BUTTON_POSITIVE);
        a.searchButton.performClick();
        Device.waitFor(() -> !got.isEmpty());
        assertEquals(json("new", ""), got.get(0));
        // The ack's name, country and gender override the local row: the chat opens as Zed IT 1,
        // the users row is updated and no messages are stored yet.
        say("ack", "\"nm\":\"Zed\",\"ctr\":\"IT\",\"gndr\":\"1\"");
        assertEquals(".Activities.MyUserChattingCall " + you + " Zed IT 1", opened());
        assertEquals("Zed IT", q("SELECT fname||' '||fcountry FROM users WHERE fuuid='" + you + "'"));
        assertEquals("0", q("SELECT count(*) FROM user" + you));
        assertEquals(1, got.size());
    }

    @Test
    public void aRequestToUsIsAnsweredAndABlockedNickIsReplaced() throws Exception {
        profile();
        ActivityController<MyUserMSGSearch> search = Robolectric.buildActivity(MyUserMSGSearch.class).setup();
        // The retained request arrives once the service is online. Its nickname contains badword,
        // so the chat opens under User_ plus digits, that name is stored, and the app answers ack.
        say("new", "\"nm\":\"xbadwordx\",\"ctr\":\"IT\",\"gndr\":\"0\"");
        online();
        String chat = opened();
        assertTrue(chat, chat.matches(".Activities.MyUserChattingCall " + you + " User_\\d+ IT 0"));
        assertEquals(chat.split(" ")[2], q("SELECT fname FROM users"));
        Device.waitFor(() -> !got.isEmpty());
        assertEquals(json("ack", ""), got.get(0));
        // Destroying the search screen unregisters its ConnectionReceiver.
        search.pause().stop().destroy();
        assertTrue(shadowOf(Device.app()).getRegisteredReceivers().stream().noneMatch(r -> r.broadcastReceiver instanceof MyUserMSGSearch.ConnectionReceiver));
    }

    @Test
    public void searchRefusesABlockedDeviceFindsNoOneAloneAndSkipsBlockedUsers() throws Exception {
        profile();
        // checknum 5 with me on the backend's block list makes the launch set blckedcheck.
        prefs().edit().putInt("checknum", 5).commit();
        backend.blocked.add(me);
        connect();
        MyUserMSGSearch a = Device.launch(MyUserMSGSearch.class, new Intent());
        Device.waitFor(() -> prefs().getBoolean("blckedcheck", false));
        a.searchButton.performClick();
        // Declining the terms opens the policy page. Accepting them lets the next tap reach the
        // block check.
        tap(AlertDialog.BUTTON_NEGATIVE);
        next(ShowWebPolicyTermsCall.class);
        a.searchButton.performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        a.searchButton.performClick();
        assertEquals(a.getString(R.string.blocked_title), dialogTitle());
        // With the flag cleared and no chat users listed, the result is User not Found, and the
        // button comes back.
        prefs().edit().putBoolean("blckedcheck", false).commit();
        a.searchButton.performClick();
        Device.waitFor(() -> "User not Found".equals(shadowOf(alert()).getTitle()));
        tap(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.searchButton.getVisibility());
        // A closed HTTP port gives the Oops dialog and shows the button again.
        prefs().edit().putString("livetalk", StubBackend.encrypt("http://127.0.0.1:1")).commit();
        a.searchButton.performClick();
        Device.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_txt) != null);
        assertEquals("Oops! Something went wrong!", dialogTitle());
        assertEquals(View.VISIBLE, a.searchButton.getVisibility());
        prefs().edit().remove("livetalk").commit();
        // With livetalk removed the backend is reached again. x+n is blocked locally, so the
        // request goes to you.
        AppHelper.blockUser(a, "x" + n, false);
        backend.chatUsers.add("x" + n);
        backend.chatUsers.add(you);
        a.searchButton.performClick();
        Device.waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).startsWith(you + " {\"c\":\"new\""));
    }

    @Test
    public void chattingSendsReceivesAndOpensEmoji() throws Exception {
        chat(you, "Ann", "0", 0, 1);
        connect();
        // Opening the chat marks its unread message read. Sending stores hello as a read type 1
        // row, updates the last message and publishes a ch message to you.
        MyUserChattingCall a = Device.launch(MyUserChattingCall.class, new Intent().putExtra("uuid", you).putExtra("nm", "Ann").putExtra("ctr", "FR").putExtra("gndr", "0"));
        assertEquals("Ann France", a.usernameView.getText() + " " + a.countryName.getText());
        assertEquals("0", q("SELECT count(*) FROM user" + you + " WHERE isread=0"));
        a.messageInput.setText("hello");
        a.sendButton.performClick();
        assertEquals("1 hello 1", q("SELECT type||' '||message||' '||isread FROM user" + you + " WHERE type=1"));
        assertEquals("hello", q("SELECT message FROM users"));
        Device.waitFor(() -> !got.isEmpty());
        assertEquals(you + " {\"c\":\"ch\",\"ms\":\"hello\",\"uuid\":\"" + me + "\"}", got.get(0));
        assertEquals("hello", text(a.chatList.getChildAt(1), R.id.message_body));
        // An incoming ch adds a third row in the message_their view, and it stays read while the
        // screen is open.
        say("ch", "\"ms\":\"yo\"");
        Device.waitFor(() -> a.chatList.getChildCount() == 3);
        assertEquals("yo", text(a.chatList.getChildAt(2), R.id.message_their));
        assertEquals("0", q("SELECT count(*) FROM user" + you + " WHERE isread=0"));
        a.emojiButton.performClick();
        // The test delivers InputMethodManager.RESULT_SHOWN itself before checking that the popup
        // is showing. A second emoji tap closes it.
        a.emojiPopup.k.send(InputMethodManager.RESULT_SHOWN, null);
        Device.wait(Duration.ZERO);
        assertTrue(a.emojiPopup.f.isShowing());
        a.emojiButton.performClick();
        assertFalse(a.emojiPopup.f.isShowing());
    }

    @Test
    public void sendingRulesAndReport() throws Exception {
        chat(you, "Ann", "0", 0, 0);
        MyUserChattingCall a = Device.launch(MyUserChattingCall.class, new Intent().putExtra("uuid", you));
        // An empty message and one with the blocked word are refused by toast. The second also
        // clears the input, and neither starts the service.
        a.sendButton.performClick();
        assertEquals("Please enter message!", ShadowToast.getTextOfLatestToast());
        a.messageInput.setText("so BadWord");
        a.sendButton.performClick();
        assertEquals("This Message can't be sent, It Contains invalid text", ShadowToast.getTextOfLatestToast());
        assertEquals("", a.messageInput.getText().toString());
        assertFalse(serviceStarted());
        // Offline, a valid message is not stored but starts the service.
        a.messageInput.setText("hi");
        a.sendButton.performClick();
        assertEquals("You are not connected to our server. Try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(serviceStarted());
        assertEquals("0", q("SELECT count(*) FROM user" + you));
        // An unusable livetalk value makes the report fail with a toast, and the screen stays
        // open.
        prefs().edit().putString("livetalk", "not an address").commit();
        a.blockButton.performClick();
        ReportDialog.dialog.findViewById(R.id.report_issue_0).performClick();
        assertEquals("Report failed. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // With livetalk removed, the report posts Chat_Sexual_Content and the backend blocks you.
        // The app then skips them, deletes the chat and finishes.
        prefs().edit().remove("livetalk").commit();
        a.blockButton.performClick();
        ReportDialog.dialog.findViewById(R.id.report_issue_0).performClick();
        Device.waitFor(() -> backend.reports.contains(you + " Chat_Sexual_Content"));
        assertTrue(backend.blocked.contains(you));
        assertTrue(AppHelper.shouldSkipUser(a, you, false));
        assertNull(q("SELECT fuuid FROM users"));
        assertNull(q("SELECT name FROM sqlite_master WHERE name='user" + you + "'"));
        assertTrue(a.isFinishing());
    }
}
