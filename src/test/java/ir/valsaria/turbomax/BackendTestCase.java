package ir.valsaria.turbomax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import ir.valsaria.turbomax.logic.Globals;
import ir.valsaria.turbomax.logic.Shared;
import ir.valsaria.turbomax.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the back-end stand-in, started fresh from its seed for every test, with the
 * in-process store, the stored settings and Globals as a new install has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected static final String MOBILE = "09120000001";
    protected static final String KEY = "key-0001";

    protected BackendServer backend;
    private HttpServer failing;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(Integer.getInteger("backend.port"), System.getProperty("backend.seed"));
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        // The host creates the provider that the manifest declares; Robolectric leaves that to us.
        Robolectric.setupContentProvider(PicassoProvider.class, "ir.valsaria.turbomax.com.squareup.picasso");
        Field preferences = Shared.class.getDeclaredField("mSharedPref");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Shared.init(org.robolectric.RuntimeEnvironment.getApplication());
        Globals.Credit = 0;
        Globals.ServerVersion = "6";
        Globals.force = "1";
        Globals.neditable = 1;
        Globals.showed = 0;
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (failing != null) {
            failing.stop(0);
        }
    }

    /**
     * Stops the back end; its port then answers the named call with this HTTP status and no body,
     * and every other call as App, with the seed's settings and no packages.
     */
    protected void failCall(String call, int status) throws IOException {
        byte[] app = ("{\"message\":\"successfull\",\"detail\":" + backend.detail()
                + ",\"packages\":[],\"categories\":[]}").getBytes(StandardCharsets.UTF_8);
        backend.stop();
        if (failing != null) {
            failing.stop(0);
        }
        failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port")), 0);
        failing.createContext("/api/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/api/" + call)) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                exchange.sendResponseHeaders(200, app.length);
                exchange.getResponseBody().write(app);
            }
            exchange.close();
        });
        failing.start();
    }

    /** Runs the main looper, with its clock, until the condition holds or ten seconds pass. */
    protected static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The splash as the launcher starts it, run until it starts the next screen. */
    protected static Intent splashRoute() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Logs MOBILE in by its stored key and opens the main screen the splash routes to. */
    protected static Main2Activity signedInMain(String mobile, String key) {
        Shared.write("mobile", mobile);
        Shared.write("k", key);
        Intent next = splashRoute();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
