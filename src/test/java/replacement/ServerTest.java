package replacement;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class against the server replacement: one server for the class, on this machine. */
public abstract class ServerTest {

    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }
}
