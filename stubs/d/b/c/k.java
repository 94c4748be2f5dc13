// Stand-in for AndroidX's AlertDialog (d.b.c.k): its builder k.a fills k.P and a() creates a framework AlertDialog.
package d.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class k {
    // AlertController.AlertParams: title d, message f, positive text g and listener h, negative text i and listener j
    public static class P {
        public CharSequence d, f, g, i;
        public DialogInterface.OnClickListener h, j;
    }

    public static class a {
        public final P a = new P();
        private final Context context;
        private final int theme;

        public a(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        // create
        public AlertDialog a() {
            return new AlertDialog.Builder(context, theme).setTitle(a.d).setMessage(a.f)
                    .setPositiveButton(a.g, a.h).setNegativeButton(a.i, a.j).create();
        }
    }
}
