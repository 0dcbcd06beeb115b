package net.obbenix.www.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test run listener (pom, surefire "listener"): before any test it starts stubs/weather-server on a free port and
 * points the setting weather.server at it, so that no test of the run calls the weather hosts named in the code.
 * Helpers for the weather tests beside it.
 */
public class WeatherServer extends RunListener {
    static final File LOG = new File("target/weather-server.log");

    @Override
    public void testRunStarted(Description description) throws IOException {
        // A weather.server set beforehand, e.g. with -D, is kept and no server is started.
        if (System.getProperty("weather.server") != null) {
            return;
        }
        // Port argument 0 asks for a free port. readLine blocks until the server prints the port
        // as its first line.
        Process server = new ProcessBuilder("python3", "stubs/weather-server/weather_server.py", "0")
                .redirectError(LOG).start();
        String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("weather.server", "http://127.0.0.1:" + port + "/");
        // The server is stopped when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
    }

    /** Requests for paths holding path that the server has answered so far (it logs one line for each). */
    public static long requests(String path) {
        try {
            // Counts over the whole run's log, so tests compare counts taken before and after
            // rather than absolute numbers.
            return Files.readAllLines(LOG.toPath()).stream().filter(line -> line.contains(path)).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the replies the app waits for have come and done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s. Each round first sleeps 20 ms of real time so network threads can
        // deliver, then runs 100 ms of looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
