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

    @After
    public void stopServer() {
        server.stop();
    }
}
