// Stand-in for Google Mobile Ads' executors (obfuscated `q90`): a and b run tasks off the main thread.
package e.e.b.a.h.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class q90 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
