// Stand-in for the emoji library's EmojiManager (e.h.a.c_2): the stand-in's few emoji are built in, so b()
// (verifyInstalled) always passes.
package e.h.a;

public class c_2 {
    public static final c_2 a = new c_2();

    /**
     * Empty in this stub, while the library throws when no emoji provider was installed.
     */
    public void b() {
    }
}
