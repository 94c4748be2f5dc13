package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Plays the device's part that Robolectric leaves out: it opens the activities and services that the app starts. */
public final class Device {
    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run for the given time, as a device would. */
    public static void wait(Duration time) {
        // This advances Robolectric's clock, so posted delays run without any real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until the condition holds, while network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 10 s of real time rather than looper time, because the answers come from
        // real threads. The 20 ms sleep gives them time to arrive, and the loop fails with an
        // AssertionError once the limit has passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running the tasks already posted before the check lets a callback that a network
            // thread handed to the main looper take effect first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, or null when it started none. */
    public static Intent nextStarted() {
        // Idling first lets a click that starts an activity through a posted task be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the next activity that the app started. */
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // The started class must be an Activity, or asSubclass throws a ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, intent);
    }

    /** The app's process starts anew as far as ads go: none loaded, none filling, the count at 0. */
    public static void resetAds() {
        MyAppClass.adCounter = 0;
        MyAppClass.fanInterstitial = null;
        MyAppClass.admobInterstitial = null;
        com.facebook.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.interstitial.InterstitialAd.fill = false;
    }

    /** Gives the device an ANDROID_ID (Robolectric's has none) and answers binds of Paho's MqttService. */
    public static void prepare(String androidId) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // A single service instance is created here, and its binder answers every bind of
        // MqttService.
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MqttService.class),
                mqtt.onBind(new Intent(app(), MqttService.class)));
    }

    /**
     * Controllers are keyed by class name, so a second start of the same service reuses its
     * instance instead of creating it again.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static Application runningIn;
    /**
     * This is never reset, so the start ids keep rising across tests.
     */
    private static int startId;

    /** Starts each service that the app asked to start, as the device would: created once, then started again. */
    public static void startServices() throws ClassNotFoundException {
        // A new Application means a new test, so services kept from the last one are dropped.
        if (runningIn != app()) {
            running.clear();
            runningIn = app();
        }
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            // MqttService is skipped because prepare already created the instance that answers its
            // binds. Starting it here would create a second one.
            if (name == null || name.equals(MqttService.class.getName())) {
                continue;
            }
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                running.put(name, service);
            }
            // The first start gets the id 1, and each later one gets the next number.
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File picture(Activity activity, File folder) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout the window is 0×0, so the picture falls back to 480×800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        folder.mkdirs();
        // The name comes from the class alone, so a second picture of the same activity class
        // overwrites the first.
        File file = new File(folder, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
