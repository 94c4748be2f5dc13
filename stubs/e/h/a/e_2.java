// Stand-in for the emoji library's EmojiPopup (e.h.a.e_2): a PopupWindow with a row of emoji at the bottom of the
// root view; a tap types the emoji into the field. It opens when the keyboard answers (k), a() closes it.
package e.h.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class e_2 {
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F618, 0x1F60E, 0x1F622, 0x1F621, 0x1F44D, 0x1F44B, 0x1F64F, 0x2764, 0x1F525};

    private final View root;
    public final Activity b;         // the activity of the root view
    public final PopupWindow f;
    public final EditText g;
    public boolean h;                // opening, waiting for the keyboard
    public int j = -1;               // the field's ime options before the popup changed them
    public final g_2 k = new g_2(new Handler(Looper.getMainLooper()));

    /**
     * The recent, variant, icon, divider and transformer arguments are ignored in this stub; the
     * library uses them for its pages and colours.
     */
    public e_2(View rootView, EditText editText, Object recentEmoji, Object variantEmoji, int backgroundColor,
               int iconColor, int dividerColor, int animationStyle, Object pageTransformer) {
        root = rootView;
        g = editText;
        Context context = rootView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        b = (Activity) context;
        LinearLayout row = new LinearLayout(b);
        for (int codePoint : EMOJI) {
            final String emoji = new String(Character.toChars(codePoint));
            TextView key = new TextView(b);
            key.setText(emoji);
            key.setTextSize(28);
            key.setPadding(20, 20, 20, 20);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(g.getSelectionStart(), 0), end = Math.max(g.getSelectionEnd(), 0);
                    g.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            row.addView(key);
        }
        HorizontalScrollView content = new HorizontalScrollView(b);
        content.addView(row);
        content.setBackgroundColor(backgroundColor != 0 ? backgroundColor : Color.WHITE);
        f = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) f.setAnimationStyle(animationStyle);
    }

    // isShowing
    public boolean b() {
        return f.isShowing();
    }

    // dismiss
    public void a() {
        f.dismiss();
        k.e = null;
        if (j != -1) {
            g.setImeOptions(j);
            InputMethodManager imm = (InputMethodManager) b.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.restartInput(g);
        }
    }

    // the keyboard's answer to showSoftInput: shown (0 unchanged, 2 newly) or unchanged hidden (1) opens the popup
    void onKeyboardResult(int resultCode) {
        if (resultCode > InputMethodManager.RESULT_SHOWN || f.isShowing()) return;
        h = false;
        f.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
