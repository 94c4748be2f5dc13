package ext.chat.app.core.common.requests;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

import e.b.b.q;

// The server took the device off the waiting list.
public class PauseResponseListener implements q.b_2 {
    public final MyUserCallSearch activity;

    public PauseResponseListener(MyUserCallSearch activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        activity.noUsersAvailable = false;
    }
}
