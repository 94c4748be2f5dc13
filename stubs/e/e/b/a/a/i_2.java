// Stand-in for Google Mobile Ads' AdView (obfuscated `i`): a banner view; see k.
package e.e.b.a.a;

import android.content.Context;

public class i_2 extends k {
    public i_2(Context context) {
        super(context);
    }
}
