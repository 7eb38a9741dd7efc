/*
 * Robolectric tests that walk the app from its launcher through the screens that need no server
 * data. Screens.launch starts the manifest's launcher activity. Screens.next then idles the main
 * looper, takes the intent the previous activity started, checks its class and builds that
 * activity. Screens.row scrolls a list so a row's view holder exists before its views are clicked.
 * Covered here are the splash hand-off to the home grid, a splash left early, the seat map's
 * zoomable coach image, and the about, settings and helpline screens.
 */
package com.example.indianrailway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.view.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Launch, seat maps, helpline, about, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndStaticScreensTest {

    @Test
    public void launcherOpensHomeWhoseTilesOpenTheirScreens() {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof Splesh_activity);
        // Idling the main looper runs the splash's queued callbacks, so the splash must be
        // finishing once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the ad stand-in answers no fill, so the splash moves on", splash.isFinishing());
        MainActivity home = Screens.next(splash, MainActivity.class);
        // adsClass is a static field on MainActivity, so this checks that creating the home screen
        // set it.
        assertTrue(MainActivity.adsClass != null);

        // The array order must match the adapter's tile order, because tile i is checked against
        // screens[i].
        Class<?>[] screens = {SeatAvailability.class, TrainScheduleActivity.class, FindTrainActivity.class,
                PNRStatusActivity.class, BookingDateReminderActivity.class, FareInquiryActivity.class,
                TrainLiveStatus.class, StationStatusActivity.class, SeatMapActivity.class, HelplineNumber.class};
        RecyclerView tiles = home.findViewById(R.id.mainRecyclerView);
        // Ten tiles against ten classes, so every tile gets clicked.
        assertEquals(10, tiles.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            RecyclerView.ViewHolder tile = Screens.row(tiles, i);
            tile.itemView.findViewById(R.id.imgLogo).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass sees only the
            // intent started by that tile's click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals("tile " + i, screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void splashLeftBeforeTheAdAnswersOpensNothingLater() {
        // The activity is built by hand rather than through Screens.launch so the test can drive
        // each lifecycle step itself.
        ActivityController<Splesh_activity> splash = Robolectric.buildActivity(Splesh_activity.class).create().start().resume();
        splash.get().onBackPressed();
        // The splash is destroyed before the looper runs, so any callback still queued fires after
        // destruction.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the ad's late answer opens no home screen", shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void seatMapEntryShowsItsCoachImageThatZoomsWithAPinch() {
        SeatMapActivity seatMap = Screens.open(SeatMapActivity.class);
        RecyclerView list = seatMap.findViewById(R.id.recycler_view);
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 3 of the eleven entries is expected to show the three-tier coach drawable.
        Screens.row(list, 3).itemView.findViewById(R.id.card_view).performClick();
        SeatMapImageActivity image = Screens.next(seatMap, SeatMapImageActivity.class);
        TouchImageView view = image.findViewById(R.id.imgSeatMapView);
        assertEquals(R.drawable.iv_three_tier, shadowOf(view.getDrawable()).getCreatedFromResId());

        float before = view.getCurrentZoom();
        // PointerProperties ids default to 0, so the second finger gets id 1 to be told apart from
        // the first.
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_DOWN, pointers, 1, 100, 100, 0, 0));
        // The second finger's pointer index 1 is packed into the action bits, with a starting span
        // from (100,100) to (120,120) of about 28 pixels.
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pointers, 2, 100, 100, 120, 120));
        // The two moves widen the span to about 198 pixels and then about 339, which scales the
        // image up.
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_MOVE, pointers, 2, 60, 60, 200, 200));
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_MOVE, pointers, 2, 20, 20, 260, 260));
        assertTrue("a spreading pinch zooms in", view.getCurrentZoom() > before);

        // Lifting pointer index 1 leaves only the finger at (20,20), so the next move is a
        // one-finger drag.
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), pointers, 2, 20, 20, 260, 260));
        float[] zoomed = new float[9];
        view.getImageMatrix().getValues(zoomed);
        // The finger moves from x 20 to 50 with y unchanged, a 30-pixel drag right, so MTRANS_X
        // should grow by 30, within 0.5.
        view.dispatchTouchEvent(Screens.touch(MotionEvent.ACTION_MOVE, pointers, 1, 50, 20, 0, 0));
        float[] dragged = new float[9];
        view.getImageMatrix().getValues(dragged);
        assertEquals("a drag pans the zoomed image", zoomed[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.5f);
    }

    @Test
    public void aboutShowsNameAndVersionAndEachStaticScreenClosesWithBack() {
        MainActivity home = Screens.open(MainActivity.class);
        home.findViewById(R.id.btnAbout).performClick();
        AboutActivity about = Screens.next(home, AboutActivity.class);
        assertEquals("Indian Railway(V1.0)", ((TextView) about.findViewById(R.id.txtAboutAppName)).getText().toString());
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());

        home.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = Screens.next(home, SettingsActivity.class);
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());

        // The helpline screen is opened directly instead of through its home tile, which the first
        // test already covers.
        HelplineNumber helpline = Screens.open(HelplineNumber.class);
        assertTrue(((TextView) helpline.findViewById(R.id.txtHelpTitle1)).getText().length() > 0);
        helpline.findViewById(R.id.btnBack).performClick();
        assertTrue(helpline.isFinishing());
    }
}
