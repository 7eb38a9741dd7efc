package com.example.indianrailway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.utils.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.RailwayStandIn;

/**
 * Drives the app's screens the way a user moves between them.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The stand-in server on this machine, with the app pointed at it. The device's wall clock,
     * which Robolectric starts at 1970 and the app's android.icu dates read, is set to now.
     */
    static RailwayStandIn startServer() throws IOException {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        RailwayStandIn server = RailwayStandIn.start(0, Paths.get("stubs/server/data"));
        Constant.RAILWAY_API = server.apiBase();
        Constant.SEARCH_TRAIN = server.backendUrl();
        return server;
    }

    /** Runs the main looper until the condition holds, as replies arrive on it. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the reply");
    }

    /** Waits for the reply to start the next screen, and starts it. */
    static <T extends Activity> T nextAfterReply(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Looks up a PNR on its screen and opens the PNR card. */
    static PNRStatusData pnrCard(String pnr) {
        PNRStatusActivity status = open(PNRStatusActivity.class);
        ((EditText) status.findViewById(R.id.et_PnrNumber)).setText(pnr);
        status.findViewById(R.id.btnGetPnrStatus).performClick();
        return nextAfterReply(status, PNRStatusData.class);
    }

    /** Picks a suggestion as the user does: the field shows it and its item listener hears of it. */
    static void pick(AutoCompleteTextView field, String entry) {
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(entry)) {
                field.setText(entry, false);
                field.getOnItemClickListener().onItemClick(null, field, i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + entry);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Starts the manifest's launcher activity as the system does. */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, launcher).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the screen that from last started, checking that it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at position, scrolled into view and laid out. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder;
    }

    static MotionEvent touch(int action, MotionEvent.PointerProperties[] pointers, int count,
                             float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * A server on this machine that takes the app's next request and holds it unanswered, as a slow
     * network does, until the test answers it.
     */
    static final class HeldRequest implements AutoCloseable {
        private final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());

        HeldRequest() throws IOException {
            socket.setSoTimeout(2000);
        }

        String apiBase() {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/v2/";
        }

        /** Answers the held request with the stand-in's reply to it, unless the app gave it up. */
        void relay(RailwayStandIn server) {
            answer(server, null);
        }

        /** Answers the held request with body, unless the app gave it up. */
        void answer(String body) {
            answer(null, body);
        }

        private void answer(RailwayStandIn server, String body) {
            try (Socket held = socket.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(held.getInputStream(), StandardCharsets.UTF_8));
                String line = request.readLine();
                String path = line == null ? null : line.split(" ")[1];
                while (line != null && !line.isEmpty()) {
                    line = request.readLine();
                }
                if (path == null) {
                    return;
                }
                byte[] reply = body != null ? body.getBytes(StandardCharsets.UTF_8)
                        : new URL(server.apiBase() + path.substring("/v2/".length())).openStream().readAllBytes();
                held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                        + reply.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                held.getOutputStream().write(reply);
            } catch (IOException e) {
                // The app never sent the request or has closed its connection.
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
