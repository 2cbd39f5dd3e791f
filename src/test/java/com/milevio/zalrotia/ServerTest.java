package com.milevio.zalrotia;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** A test of the app against the server replacement, started fresh for each test. */
abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = AppDriver.startServer();
    }

    /**
     * Also drops the app's requests still on their way: their replies would otherwise reach the
     * next test's screens, since each test's app shares the main looper.
     */
    @After
    public void stopServer() {
        if (MainApplication.getInstance() != null) {
            MainApplication.getInstance().getRequestQueue().cancelAll(request -> true);
            MainApplication.getInstance().getRequestQueue().stop();
        }
        server.stop();
    }
}
