package app.chat.core.common.base.model;

// One conversation of the chat list (a row of table `users`).
public class ChatItem {
    public String uuid;
    public String name;
    public String gender;
    public String country;
    public String time;
    public String message;
    /**
     * Not set by the constructor, so it stays 0 until the caller fills it.
     */
    public int unreadCount;

    public ChatItem(String uuid, String name, String gender, String country, String time, String message) {
        this.uuid = uuid;
        this.name = name;
        this.gender = gender;
        this.country = country;
        this.time = time;
        this.message = message;
    }
}
