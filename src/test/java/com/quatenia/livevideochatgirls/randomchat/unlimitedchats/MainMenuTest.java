/*
 * Tests the main menu against the backend that the base class provides: how its video button asks
 * for runtime permissions and sends a refusal to the app's settings page, which screens the video
 * and chat buttons start once permissions are granted, and that opening the menu stores this
 * device's blocked flag in preferences. Before and after each test the ads are reset and the chat
 * service's unique id is fixed, so the backend's blocked list can name this device.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;


import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyChatListUser;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyMainChatAndCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyNameCall;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends WithBackend {
    /**
     * The menu asks for all four on the default SDK; with SDK_INT forced to 30 it asks for the
     * first three only, as the first test checks.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"};

    /**
     * Runs both before and after each test because the ad state and ServiceMyChat.uniqueId are
     * static and would otherwise carry over between tests.
     */
    @Before
    @After
    public void reset() {
        Device.resetAds();
        // The id that the blocked-device test adds to the backend's list.
        ServiceMyChat.uniqueId = "onb-device";
    }

    static SharedPreferences prefs() {
        return Device.app().getSharedPreferences(Device.app().getPackageName(), 0);
    }

    /**
     * Taps video, checks the request code and the permissions asked, then refuses every one (-1 is
     * PackageManager.PERMISSION_DENIED) and expects a "Permissions Access" dialog whose positive
     * button opens this package's details page in Settings. Started intents are read in order, so
     * the request intent must be taken off before the settings intent.
     */
    static void refuseAndGrantInSettings(MyMainChatAndCall main, int code, String[] asked) {
        main.videoCallButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        assertArrayEquals(asked, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action;
        // reading it here keeps it from being taken for the settings intent below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Device.nextStarted().getAction());
        int[] refused = new int[asked.length];
        Arrays.fill(refused, -1);
        main.onRequestPermissionsResult(code, asked, refused);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions Access", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = Device.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void withoutPermissionsATapAsksForThemAndARefusalLeadsToTheSettings() {
        shadowOf(Device.app()).denyPermissions(PERMISSIONS);
        refuseAndGrantInSettings(Device.launch(MyMainChatAndCall.class, new Intent()), 4, PERMISSIONS);
        // SDK_INT is static, so it is put back in finally; otherwise a failure would leave later
        // tests running as SDK 30.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            refuseAndGrantInSettings(Device.launch(MyMainChatAndCall.class, new Intent()), 3, Arrays.copyOf(PERMISSIONS, 3));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void withPermissionsVideoOpensTheNameScreenAndChatTheChatList() {
        // Granted up front, so the video tap skips the request and starts the name screen at once.
        shadowOf(Device.app()).grantPermissions(PERMISSIONS);
        MyMainChatAndCall main = Device.launch(MyMainChatAndCall.class, new Intent());
        // The chat button is hidden, yet performClick still runs its click handler.
        assertEquals(View.GONE, main.chatButton.getVisibility());
        main.videoCallButton.performClick();
        assertEquals(MyNameCall.class.getName(), Device.nextStarted().getComponent().getClassName());
        main.chatButton.performClick();
        assertEquals(MyChatListUser.class.getName(), Device.nextStarted().getComponent().getClassName());
    }

    @Test
    public void openingStoresWhetherTheBackendBlocksThisDevice() throws Exception {
        // With this device's id on the list, opening the menu asks the backend, whose answer
        // arrives off the main thread; waitFor idles the looper until the key exists, and it must
        // then read true.
        backend.blocked.add("onb-device");
        Device.launch(MyMainChatAndCall.class, new Intent());
        Device.waitFor(() -> prefs().contains(CipherClient.blckedcheck()));
        assertEquals(true, prefs().getBoolean(CipherClient.blckedcheck(), false));

        // A second launch with an empty list: waiting for false against a default of true shows
        // the stored flag is overwritten, not only written once.
        backend.blocked.clear();
        Device.launch(MyMainChatAndCall.class, new Intent());
        Device.waitFor(() -> !prefs().getBoolean(CipherClient.blckedcheck(), true));
    }
}
