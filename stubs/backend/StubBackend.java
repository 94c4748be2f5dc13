// Stand-in for the app's own backend, which can't be had: its HTTP API (config, area, online users, block
// state, reports), an MQTT broker (Moquette) for the text chat and the call signalling over WebSocket, all on
// loopback with their data in memory. Started by the tests and by the README's start.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubBackend {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 8080;
    public static final int MQTT_PORT = 1883;
    public static final int CALL_PORT = 8887;

    /** The configuration entries, as plain JSON; each is served encrypted, an empty one as it is. */
    public final List<String> config = new ArrayList<>(List.of(defaultConfig()));
    /** The country code that the area check (ipurl) answers. */
    public volatile String area = "US";
    public final Set<String> chatUsers = new LinkedHashSet<>();
    public final Map<String, String> waitingCallers = new HashMap<>();
    public final Set<String> blocked = new LinkedHashSet<>();
    public final List<String> reports = new ArrayList<>();

    private final Random random = new Random();
    private HttpServer http;
    private Server broker;
    private Signalling signalling;

    public static StubBackend start() throws Exception {
        StubBackend backend = new StubBackend();
        backend.http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
        backend.http.createContext("/", backend::handle);
        backend.http.start();
        Properties mqtt = new Properties();
        mqtt.setProperty("host", HOST);
        mqtt.setProperty("port", String.valueOf(MQTT_PORT));
        mqtt.setProperty("websocket_port", "disabled");
        mqtt.setProperty("allow_anonymous", "true");
        mqtt.setProperty("persistence_enabled", "false");
        backend.broker = new Server();
        backend.broker.startServer(mqtt);
        backend.signalling = new Signalling();
        backend.signalling.setReuseAddr(true);
        backend.signalling.start();
        return backend;
    }

    public void stop() throws Exception {
        http.stop(0);
        broker.stopServer();
        signalling.stop(1000);
    }

    /** A configuration with one chat server, this signalling server, ad units and the flow settings. */
    public static String defaultConfig() {
        return "{\"info_chat\": [\"" + serverEntry("http://" + HOST) + "\"],"
                + " \"info_rtc\": [\"" + serverEntry("ws://" + HOST + ":" + CALL_PORT) + "\"],"
                + " \"fan\": {\"full\": \"fan-full\", \"banner\": \"fan-banner\", \"native\": \"fan-native\"},"
                + " \"adx\": {\"full\": \"adx-full\", \"banner\": \"adx-banner\", \"native\": \"adx-native\", \"open\": \"adx-open\"},"
                + " \"app_to_go\": 0, \"blockedarea\": [\"xx\"], \"webpage\": [\"https://www.example.com/\"],"
                + " \"ipurl\": \"http://" + HOST + ":" + HTTP_PORT + "/ip\", \"userblocktext\": [\"badword\"],"
                + " \"allowed\": {\"counter_fan\": 2, \"counter_adx\": 2, \"urlcount\": 3, \"is_backpressed\": true, \"step_limit\": 7},"
                + " \"blocked\": {\"counter_fan\": 100, \"counter_adx\": 100, \"urlcount\": 100, \"is_backpressed\": false, \"step_limit\": 1}}";
    }

    /** A server address as the configuration lists it: encrypted, then URL-encoded. */
    public static String serverEntry(String address) {
        return URLEncoder.encode(encrypt(address), StandardCharsets.UTF_8);
    }

    /** The inverse of the app's Decryptor.decrypt. */
    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("livetalkcipher16".getBytes(), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String uuid = exchange.getRequestHeaders().getFirst("uuid");
        String uid = exchange.getRequestHeaders().getFirst("uid");
        String body;
        synchronized (this) {
            switch (path) {
                case "/config":
                    List<String> values = new ArrayList<>();
                    for (String entry : config) {
                        values.add("{\"value\": \"" + (entry.isEmpty() ? "" : encrypt(entry)) + "\"}");
                    }
                    body = "[" + String.join(",", values) + "]";
                    break;
                case "/ip":
                    body = "{\"countryCode\": \"" + area + "\"}";
                    break;
                case "/cturlg":
                    // The asker is online from now on; the answer is the other online users in turn (none when alone)
                    chatUsers.add(uuid);
                    String next = null;
                    for (String user : chatUsers) {
                        if (!user.equals(uuid)) {
                            next = user;
                            break;
                        }
                    }
                    if (next == null) {
                        body = "{\"data\": []}";
                        break;
                    }
                    chatUsers.remove(next);
                    chatUsers.add(next);
                    body = "{\"data\": [{\"uuid\": \"" + next + "\"}]}";
                    break;
                case "/ncurlg":
                    List<String> waiting = new ArrayList<>(waitingCallers.keySet());
                    waiting.remove(uid);
                    String found = waiting.isEmpty() ? null : pick(waiting);
                    if (found == null) {
                        waitingCallers.put(uid, exchange.getRequestHeaders().getFirst("uname"));
                        body = "{\"data\": []}";
                    } else {
                        body = "{\"data\": [{\"uid\": \"" + found + "\", \"uname\": \"" + waitingCallers.remove(found) + "\"}]}";
                    }
                    break;
                case "/ncurld":
                    waitingCallers.remove(uid);
                    body = "{\"error\": false}";
                    break;
                case "/iub2":
                    body = "{\"error\": " + blocked.contains(uuid) + "}";
                    break;
                case "/ru2":
                    blocked.add(uuid);
                    reports.add(uuid + " " + exchange.getRequestHeaders().getFirst("type"));
                    body = "{\"error\": false}";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String pick(List<String> list) {
        return list.get(random.nextInt(list.size()));
    }

    /** Gives each client its user_id and relays messages between two ids; a client that leaves ends its call. */
    static class Signalling extends WebSocketServer {
        private static final Pattern TO = Pattern.compile("\"to\"\\s*:\\s*\"?(\\d+)");
        private final AtomicInteger nextId = new AtomicInteger(1);
        private final Map<Integer, WebSocket> clients = new HashMap<>();
        private final Map<Integer, Integer> peers = new HashMap<>();

        Signalling() {
            super(new InetSocketAddress(HOST, CALL_PORT));
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            int id = nextId.getAndIncrement();
            socket.setAttachment(id);
            synchronized (clients) {
                clients.put(id, socket);
            }
            socket.send("{\"type\": \"id\", \"user_id\": " + id + "}");
        }

        @Override
        public void onMessage(WebSocket socket, String message) {
            Matcher to = TO.matcher(message);
            if (!to.find()) {
                return;
            }
            int from = socket.getAttachment();
            int peer = Integer.parseInt(to.group(1));
            synchronized (clients) {
                peers.put(from, peer);
                peers.put(peer, from);
                WebSocket target = clients.get(peer);
                if (target != null && target.isOpen()) {
                    target.send("{\"from\": " + from + ", " + message.trim().substring(1));
                }
            }
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            Integer id = socket.getAttachment();
            synchronized (clients) {
                clients.remove(id);
                Integer peer = peers.remove(id);
                WebSocket target = peer == null ? null : clients.get(peer);
                if (target != null && target.isOpen() && id.equals(peers.remove(peer))) {
                    target.send("{\"from\": " + id + ", \"type\": \"end\"}");
                }
            }
        }

        @Override
        public void onError(WebSocket socket, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }
}
