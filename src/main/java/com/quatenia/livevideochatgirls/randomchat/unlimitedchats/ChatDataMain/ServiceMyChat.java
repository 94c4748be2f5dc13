package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.MainADView.MyAppClass;

import com.chatapp.lib.shared.common.core.BaseApp;
import com.chatapp.lib.shared.common.core.ChatDbHelper;
import com.chatapp.lib.shared.common.util.Decryptor;
import app.chat.core.common.base.data.ChatConnector;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import org.json.JSONObject;

public class ServiceMyChat extends Service implements MqttCallback {
    public static String uniqueId;
    public static int retryCount;
    public static MqttAndroidClient client;

    public String loadUniqueId() {
        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());
        ServiceMyChat.uniqueId = shared.getString("UNIQUE_ID", null);
        if (ServiceMyChat.uniqueId == null) {
            ServiceMyChat.uniqueId = Settings.Secure.getString(this.getContentResolver(), "android_id");
            final SharedPreferences.Editor edit = shared.edit();
            edit.putString("UNIQUE_ID", ServiceMyChat.uniqueId);
            edit.commit();
        }
        return ServiceMyChat.uniqueId;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceMyChat.retryCount = 0;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServiceMyChat.this.connect();
            }
        }, "MQTTservice").start();
        return START_STICKY;
    }

    public synchronized void connect() {
        if (ServiceMyChat.client != null) {
            return;
        }
        if (ServiceMyChat.retryCount > 3) {
            ServiceMyChat.retryCount = 0;
            this.cancelAlarm();
            return;
        }
        try {
            if (TextUtils.isEmpty(ServiceMyChat.uniqueId = this.loadUniqueId())) {
                return;
            }
            final String stored = this.getSharedPreferences(this.getPackageName(), 0)
                    .getString(CipherClient.livetalk(), CipherClient.ip());
            final String decoded = Decryptor.decrypt(stored);
            // The broker host is the part after "//"
            final String[] split = decoded.split("//");
            final String serverURI = "tcp://" + split[1] + ":1883";
            ServiceMyChat.client = new MqttAndroidClient(this.getApplicationContext(), serverURI,
                    ServiceMyChat.uniqueId);
            final MqttConnectOptions options = new MqttConnectOptions();
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            options.setCleanSession(false);
            ServiceMyChat.client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onFailure(final IMqttToken mqttToken, final Throwable t) {
                    t.printStackTrace();
                    ServiceMyChat.this.disconnect();
                    ServiceMyChat.this.netDisconnect();
                }

                @Override
                public void onSuccess(final IMqttToken mqttToken) {
                    try {
                        ServiceMyChat.this.cancelAlarm();
                        ServiceMyChat.retryCount = 0;
                        final MqttMessage mqttMessage = new MqttMessage();
                        mqttMessage.setQos(1);
                        ServiceMyChat.client.subscribe(ServiceMyChat.uniqueId, 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            ++ServiceMyChat.retryCount;
            ServiceMyChat.client.setCallback(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void connectionLost(final Throwable t) {
        this.disconnect();
        this.netDisconnect();
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage mqttMessage) throws Exception {
        try {
            final String string = mqttMessage.toString();
            final JSONObject json = new JSONObject(string);
            final String command = json.get("c").toString();
            if (command.equalsIgnoreCase("new")) {
                final Intent intent = new Intent();
                intent.setAction("CONNECTION_ESTABLISH");
                intent.putExtra("data", string);
                this.sendBroadcast(intent);
                return;
            }
            if (command.equalsIgnoreCase("ack")) {
                final Intent intent2 = new Intent();
                intent2.setAction("CONNECTION_ACKNOWLEDGE");
                intent2.putExtra("data", string);
                this.sendBroadcast(intent2);
                return;
            }
            if (command.equalsIgnoreCase("ch")) {
                final String msg = json.get("ms").toString();
                if (!MyAppClass.isAllowed(msg)) {
                    return;
                }
                final String uuid = json.get("uuid").toString();
                final SQLiteOpenHelper helper = new ChatDbHelper(this.getApplicationContext());
                final SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                final String time = "" + System.currentTimeMillis();
                final ContentValues values = new ContentValues();
                values.put("type", "2");
                values.put("message", msg);
                values.put("time", time);
                values.put("isread", 0);
                // The table name comes from the message, so it is quoted as an identifier
                writableDatabase.insert("\"user" + uuid.replace("\"", "\"\"") + "\"", null, values);
                writableDatabase.close();
                helper.close();
                final SQLiteOpenHelper helper2 = new ChatDbHelper(this.getApplicationContext());
                final SQLiteDatabase writableDatabase2 = helper2.getWritableDatabase();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("message", msg);
                contentValues.put("time", time);
                writableDatabase2.update("users", contentValues, "fuuid = ?", new String[]{uuid});
                writableDatabase2.close();
                helper2.close();
                final Intent intent3 = new Intent();
                intent3.setAction("CONNECTION_CHAT_REFRESH");
                intent3.putExtra("uuid", uuid);
                intent3.putExtra("ms", msg);
                this.sendBroadcast(intent3);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void cancelAlarm() {
        try {
            final Intent intent = new Intent(this, ServiceMyChat.class);
            final PendingIntent pendingIntent = (Build.VERSION.SDK_INT >= 23)
                    ? PendingIntent.getService(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getService(this, 0, intent, 0);
            ((AlarmManager) this.getSystemService("alarm")).cancel(pendingIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void disconnect() {
        if (ServiceMyChat.client != null) {
            final MqttAndroidClient client = ServiceMyChat.client;
            try {
                client.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ServiceMyChat.client = null;
    }

    // Retries the connection every 35 seconds while a network is available
    public void netDisconnect() {
        try {
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.getApplicationContext()
                    .getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                final AlarmManager alarmManager = (AlarmManager) this.getSystemService("alarm");
                final Intent intent = new Intent(this, ServiceMyChat.class);
                final PendingIntent pendingIntent = (Build.VERSION.SDK_INT >= 23)
                        ? PendingIntent.getService(this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE)
                        : PendingIntent.getService(this, 0, intent, 0);
                final int type = 0;
                final long interval = 35000L;
                alarmManager.setRepeating(type, interval + System.currentTimeMillis(), interval, pendingIntent);
                return;
            }
            this.cancelAlarm();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deliveryComplete(final IMqttDeliveryToken mqttDeliveryToken) {
    }

    public static boolean publish(final String topic, final String payload, final int qos, final boolean retained) {
        try {
            if (ServiceMyChat.client != null && ServiceMyChat.client.isConnected()) {
                final MqttMessage message = new MqttMessage(payload.getBytes());
                message.setQos(qos);
                message.setRetained(retained);
                ServiceMyChat.client.publish(topic, message);
                return true;
            }
        } catch (MqttException ex) {
            ex.printStackTrace();
            return false;
        }
        // Not connected: let the application react
        try {
            ChatConnector.instance.connect(true);
            return false;
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        }
    }
}
