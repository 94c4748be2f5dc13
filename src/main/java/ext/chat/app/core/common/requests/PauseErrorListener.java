package ext.chat.app.core.common.requests;

import android.util.Log;

import com.quatenia.livevideochatgirls.randomchat.unlimitedchats.Activities.MyUserCallSearch;

import e.b.b.q;
import e.b.b.u;

// Leaving the waiting list failed: the device stays marked as waiting and the next pause tries again.
public class PauseErrorListener implements q.a {
    public final MyUserCallSearch activity;

    public PauseErrorListener(MyUserCallSearch activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
        Log.w("PauseRequest", "ncurld failed: " + error);
    }
}
