package app.text.util.helper;

// Small string helpers for the chat database.
public class DbNames {
    public static StringBuilder startMessage(String start) {
        return new StringBuilder().append(start);
    }

    // The table of one conversation: prefix + the other user's uuid
    public static String tableName(String prefix, String uuid) {
        // Plain concatenation: prefix "user" and uuid "ab12" give "userab12".
        return prefix + uuid;
    }
}
