package app.chat.core.shared.common.data;

// This device's chat profile, as sent to other users (this device's id is ServiceMyChat.uniqueId).
public class ChatSession {
    /**
     * All three start as null until something assigns them.
     */
    public static String nickName;
    public static String gender;
    public static String country;
}
