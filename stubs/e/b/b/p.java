// Stand-in for Volley's RequestQueue (e.b.b.p): a real, started com.android.volley.RequestQueue; a(request) adds.
package e.b.b;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class p extends RequestQueue {
    public p(Context context) {
        super(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        start();
    }

    // add
    public n a(n request) {
        add(request);
        return request;
    }
}
