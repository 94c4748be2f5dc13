// Stand-in for the emoji library's EmojiResultReceiver (e.h.a.g_2): when the keyboard answers showSoftInput,
// it opens the popup e (if set).
package e.h.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class g_2 extends ResultReceiver {
    public e_2 e;

    public g_2(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (e != null) e.onKeyboardResult(resultCode);
    }
}
