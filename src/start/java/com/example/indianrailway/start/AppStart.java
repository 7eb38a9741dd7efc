/*
 * Runs the app once off-device: main starts the RailwayStandIn server over the stubs/server/data
 * directory, hands its two URLs to the Robolectric run through system properties, and runs
 * Device.launch under RobolectricTestRunner with a notifier that records failures. launch points
 * the app's Constant endpoints at that server, builds the manifest's launcher activity, follows
 * the activity it starts, and prints each home tile's title. The process exits with 1 if the run
 * reported a failure and 0 otherwise.
 */
package com.example.indianrailway.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.utils.Constant;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RailwayStandIn;

/**
 * Starts the app with Robolectric as its host: the stand-in server on this machine, then the
 * manifest's launcher activity as the system launches it, through the splash to the home screen,
 * whose tiles it prints. Run with: mvn -q test-compile exec:exec
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        RailwayStandIn server = RailwayStandIn.start(0, Paths.get("stubs/server/data"));
        RunNotifier notifier = new RunNotifier();
        // A one-element array lets the anonymous listener set a flag that main reads after the
        // run, since a local captured by an inner class must be effectively final.
        final boolean[] failed = {false};
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failed[0] = true;
                System.out.println("The app failed to start: " + failure.getTrace());
            }
        });
        try {
            // Device.launch reads these two properties back, so they must be set before the runner
            // starts it.
            System.setProperty("standin.api", server.apiBase());
            System.setProperty("standin.backend", server.backendUrl());
            // Running Device through the runner with this notifier reports any failure in launch
            // to the listener above instead of throwing out of main.
            new RobolectricTestRunner(Device.class).run(notifier);
        } finally {
            server.stop();
        }
        // Exit status is 1 when the listener saw a failure; System.exit also ends the JVM even if
        // other threads are still running.
        System.exit(failed[0] ? 1 : 0);
    }

    /**
     * The device Robolectric stands in for; its one method is the user's launch.
     */
    public static class Device {

        @Test
        public void launch() throws Exception {
            // Robolectric starts the device's wall clock at 1970; a phone shows today.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            // The endpoints are replaced before any activity is built, so the app's requests that
            // use them go to the server started in main.
            Constant.RAILWAY_API = System.getProperty("standin.api");
            Constant.SEARCH_TRAIN = System.getProperty("standin.backend");
            Application app = RuntimeEnvironment.getApplication();
            // The package manager's launch intent decides which activity starts, so it is
            // whichever the manifest declares as launcher, not one named here.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher activity: " + launcher.getComponent().getClassName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // Idling the main looper runs messages already posted to it, so a start the splash
            // posts rather than makes directly in onCreate is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity returns the intent the splash started; the home screen is
            // then built from that same intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("The splash opened: " + next.getComponent().getClassName()
                    + (splash.isFinishing() ? " (splash finished)" : ""));
            Activity home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Home screen: " + ((TextView) home.findViewById(R.id.txtTitle)).getText());
            RecyclerView tiles = home.findViewById(R.id.mainRecyclerView);
            // Each position is scrolled to and laid out before its holder is looked up, since
            // RecyclerView binds holders only for rows on screen and
            // findViewHolderForAdapterPosition returns null for the rest.
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                tiles.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                TextView title = tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtTitle);
                System.out.println("  tile " + (i + 1) + ": " + title.getText());
            }
        }
    }
}
