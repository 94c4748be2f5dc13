package app.chat.core.common.base.data;

import android.content.Intent;

import com.chatapp.lib.shared.common.core.BaseApp;
import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ChatDataMain.ServiceMyChat;

// (Re)starts the chat connection: ServiceMyChat connects to the MQTT broker when started.
public class ChatConnector {
    public static ChatConnector instance = new ChatConnector();

    // force: start the service even if a client is already connected
    public void connect(boolean force) {
        BaseApp app = BaseApp.instance;
        // BaseApp.instance is set only in BaseApp.onCreate; until then there is no context to
        // start the service with, so nothing happens.
        if (app == null) {
            return;
        }
        // Without force, a connected client is kept; a null or disconnected client still starts
        // the service.
        if (!force && ServiceMyChat.client != null && ServiceMyChat.client.isConnected()) {
            return;
        }
        app.startService(new Intent(app, ServiceMyChat.class));
    }
}
