// Stand-in for the emoji library's Utils (e.h.a.m): a null check and the landscape-keyboard condition.
package e.h.a;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class m {
    // checkNotNull
    public static <T> T a(T reference, String message) {
        if (reference == null) throw new IllegalArgumentException(message);
        return reference;
    }

    // shouldOverrideRegularCondition: a landscape keyboard would cover the popup with its extract UI
    public static boolean d(Context context, EditText editText) {
        return (editText.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
