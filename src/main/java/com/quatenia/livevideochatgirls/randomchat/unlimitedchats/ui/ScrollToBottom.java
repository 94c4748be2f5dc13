/*
 * Scrolls the activity's chat list so its last row is selected; as a Runnable it can be posted to
 * run once the adapter's rows have changed.
 */
package com.quatenia.livevideochatgirls.randomchat.unlimitedchats.ui;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserChattingCall;

// Scrolls the conversation to its last message.
public class ScrollToBottom implements Runnable {
    public final MyUserChattingCall activity;

    public ScrollToBottom(MyUserChattingCall activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With a missing or empty adapter there is no last row, so the count check keeps
        // setSelection from being called with -1.
        if (activity.messageAdapter != null && activity.messageAdapter.getCount() > 0) {
            activity.chatList.setSelection(activity.messageAdapter.getCount() - 1);
        }
    }
}
