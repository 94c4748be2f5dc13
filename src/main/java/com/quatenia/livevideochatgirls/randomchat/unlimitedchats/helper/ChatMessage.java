package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.helper;

// One message of a conversation: type "1" sent by this device, "2" received.
public class ChatMessage {
    public String type;
    public String text;
    public String time;

    public ChatMessage(String type, String text, String time) {
        // A null type becomes empty, so comparisons with "1" or "2" never meet null.
        this.type = type == null ? "" : type;
        this.text = text;
        this.time = time;
    }
}
