package com.zendarix.guatian;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** A test against its own stub server: started before each test (see {@link AppHost#startServer}), stopped after it. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppHost.stop(server);
    }
}
