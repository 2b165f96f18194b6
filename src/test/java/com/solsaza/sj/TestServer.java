package com.solsaza.sj;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Starts the shop server stand-in (stubs/server) once in a child JVM and points the app at it. */
public final class TestServer {
    private static final List<String> LINES = new ArrayList<>();
    private static Process process;

    private TestServer() {
    }

    /** Starts the server unless shop.host is already set; call before the app's classes load. */
    public static synchronized void start() {
        if (process != null || System.getProperty("shop.host") != null) {
            return;
        }
        try {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String gson = System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository")
                    + "/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar";
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            process = new ProcessBuilder(java, "-cp", "target/classes" + File.pathSeparator + gson,
                    "server.ShopServer", String.valueOf(port), "stubs/server/seed.json")
                    .redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            final CountDownLatch ready = new CountDownLatch(1);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = out.readLine()) != null) {
                            synchronized (LINES) {
                                LINES.add(line);
                            }
                            if (line.startsWith("LISTENING")) {
                                ready.countDown();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            reader.setDaemon(true);
            reader.start();
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    process.destroy();
                }
            }));
            if (!ready.await(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("shop server did not start: " + LINES);
            }
            System.setProperty("shop.host", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the server "sent" to this mobile, or null. */
    public static String smsCode(String mobile) {
        synchronized (LINES) {
            for (int i = LINES.size() - 1; i >= 0; i--) {
                String[] parts = LINES.get(i).split(" ");
                if (parts.length == 3 && parts[0].equals("SMS") && parts[1].equals(mobile)) {
                    return parts[2];
                }
            }
        }
        return null;
    }

    /** Gives the device a last known location, as a phone with a fix would have. */
    public static void giveLocation(Context context, double lat, double lng) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Lets replies arrive: runs the main looper until the condition holds or the time is up. */
    public static boolean idleUntil(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public interface Condition {
        boolean holds();
    }
}
