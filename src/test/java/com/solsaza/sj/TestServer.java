package com.solsaza.sj;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the shop server stand-in (stubs/server) once in a child JVM and points the app at it. Its output,
 * where it writes each SMS code it "sends", goes to target/shop-server.log.
 */
public final class TestServer {
    private static final File LOG = new File("target/shop-server.log");
    private static Process process;

    private TestServer() {
    }

    /** Starts the server unless shop.host is already set; runs before the app's classes load. */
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
            LOG.getParentFile().mkdirs();
            process = new ProcessBuilder(java, "-cp", "target/classes" + File.pathSeparator + gson,
                    "server.ShopServer", String.valueOf(port), "stubs/server/seed.json")
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    process.destroy();
                }
            }));
            long end = System.currentTimeMillis() + 30000;
            while (!log().contains("LISTENING")) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("shop server did not start: " + log());
                }
                Thread.sleep(50);
            }
            System.setProperty("shop.host", "http://127.0.0.1:" + port + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String log() throws IOException {
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), "UTF-8") : "";
    }

    /** The last SMS code the server "sent" to this mobile, or null. */
    public static String smsCode(String mobile) throws IOException {
        String code = null;
        for (String line : log().split("\n")) {
            String[] parts = line.trim().split(" ");
            if (parts.length == 3 && parts[0].equals("SMS") && parts[1].equals(mobile)) {
                code = parts[2];
            }
        }
        return code;
    }

    /** Gives the device a last known location, as a phone with a fix would have, and the app leave to read it. */
    public static void giveLocation(Context context, double lat, double lng) {
        shadowOf((android.app.Application) context.getApplicationContext()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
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
