package com.quatenia.livevideochatgirls.randomchat.unlimitedchats;

import backend.StubBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests whose jobs talk to the servers: the stand-in backend runs while the class runs. */
public abstract class WithBackend {
    /**
     * Shared by all tests of a class, so state one test leaves stays for the next.
     */
    static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }
}
