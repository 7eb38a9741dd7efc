/*
 * Robolectric tests that drive the app's screens against a local RailwayStandIn server, using the
 * Screens helpers to open activities, pick autocomplete entries, wait for replies and read list
 * rows. Each test gets a fresh server from Screens.startServer and stops it afterwards, and
 * MainActivity.findlist is cleared first because it is a static field that outlives any one
 * activity. Private helpers chain the common steps: searching trains, filling the fare form,
 * opening a route and waiting for a list. For cancel and loader checks, Constant.RAILWAY_API is
 * pointed at a Screens.HeldRequest, which keeps a request unanswered until the test relays or
 * answers it, and is then set back.
 */
package com.example.indianrailway.activity;

import static com.example.indianrailway.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.indianrailway.R;
import com.example.indianrailway.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.RailwayStandIn;

/**
 * The enquiries against the stand-in server: find trains, seat availability, route, book,
 * schedule, PNR status, refund rules, fare, live status, trains at a station, the rate dialog and
 * offline.
 */
@RunWith(RobolectricTestRunner.class)
public class EnquiryJobsTest {

    /**
     * Set per test in startServer; cancelThenAskAgain and loaderClosesOn set Constant.RAILWAY_API
     * back to its apiBase after using a held request.
     */
    private RailwayStandIn server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // A value left in the static findlist by an earlier test would survive into this one;
        // nulling it starts each test from the same state.
        MainActivity.findlist = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the given search screen, picks both stations and taps search, then returns the
     * Findtraindata screen the reply opens; both FindTrainActivity and SeatAvailability lead
     * there.
     */
    private static Findtraindata searchTrains(Class<? extends Activity> screen, String from, String to) {
        Activity search = Screens.open(screen);
        Screens.pick(search.findViewById(R.id.et_TrainSource), from);
        Screens.pick(search.findViewById(R.id.et_TrainDestination), to);
        search.findViewById(R.id.btnSearch).performClick();
        return Screens.nextAfterReply(search, Findtraindata.class);
    }

    /**
     * Fills the fare form and returns the FareInquiryData screen. The train is first picked from
     * the suggestions, then the field's text is overwritten with typedTrain without filtering, so
     * a caller can submit a pick whose typed text differs from it.
     */
    private static FareInquiryData fareCard(FareInquiryActivity fare, String train, String typedTrain) {
        Screens.pick(fare.findViewById(R.id.etTrainNorName), train);
        ((AutoCompleteTextView) fare.findViewById(R.id.etTrainNorName)).setText(typedTrain, false);
        Screens.pick(fare.findViewById(R.id.et_TrainSource), "New Delhi-NDLS");
        Screens.pick(fare.findViewById(R.id.et_TrainDestination), "Kanpur Central-CNB");
        fare.findViewById(R.id.btnfareInquiry).performClick();
        return Screens.nextAfterReply(fare, FareInquiryData.class);
    }

    /**
     * Taps a route icon on any screen that carries one and returns the TrainRouteActivity that the
     * reply opens.
     */
    private static TrainRouteActivity routeFrom(Activity screen, View routeIcon) {
        routeIcon.performClick();
        return Screens.nextAfterReply(screen, TrainRouteActivity.class);
    }

    /**
     * Results arrive after the reply, and a null adapter means nothing has been bound yet, so this
     * waits for one before handing back the list.
     */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        Screens.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void findTrainsNeedsBothPicksAndListsEachTrainBetweenThem() {
        FindTrainActivity find = Screens.open(FindTrainActivity.class);
        // With neither station picked, the source check answers first.
        find.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Valid Source Station Name or code.", ShadowToast.getTextOfLatestToast());
        Screens.pick(find.findViewById(R.id.et_TrainSource), "Mumbai Central-BCT");
        // Source alone is not enough; the destination is checked next.
        find.findViewById(R.id.btnSearch).performClick();
        assertEquals("Enter Valid Destination Station Name or code.", ShadowToast.getTextOfLatestToast());
        Screens.pick(find.findViewById(R.id.et_TrainDestination), "Lucknow Charbagh-LKO");
        find.findViewById(R.id.btnSearch).performClick();
        // The no-trains reply comes back asynchronously, so the toast is awaited before its exact
        // text is compared.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("No trains"));
        assertEquals("No trains found between BCT and LKO on that date.", ShadowToast.getTextOfLatestToast());

        // The server's data has three trains between NDLS and CNB; row 0 is checked field by
        // field, and its travel time 04:55 is the gap from the 06:00 departure to the 10:55
        // arrival.
        RecyclerView trains = list(searchTrains(FindTrainActivity.class, "New Delhi-NDLS", "Kanpur Central-CNB"), R.id.recycler_view);
        assertEquals(3, trains.getAdapter().getItemCount());
        View row = Screens.row(trains, 0).itemView;
        assertEquals("12303", text(row, R.id.txtTrainNumber));
        assertEquals("Poorva Express", text(row, R.id.txtTrainName));
        assertEquals("New Delhi", text(row, R.id.txtFrom));
        assertEquals("Kanpur Central", text(row, R.id.txtTo));
        assertEquals("06:00(Dep)", text(row, R.id.tvDepartureTime));
        assertEquals("10:55(Arr)", text(row, R.id.tvArrivalTime));
        assertEquals("04:55", text(row, R.id.tvTravelTime));
    }

    @Test
    public void seatAvailabilityLooksUpTheTappedTrainAndTheFareCardsTrain() {
        Findtraindata results = searchTrains(SeatAvailability.class, "New Delhi-NDLS", "Kanpur Central-CNB");
        // Row 1 is the second train, 12230, so the lookup follows a tapped row other than the
        // first.
        View second = Screens.row(list(results, R.id.recycler_view), 1).itemView;
        assertEquals("12230", text(second, R.id.txtTrainNumber));
        second.findViewById(R.id.btnAvailability).performClick();
        SeatAvailabilityInside inside = Screens.next(results, SeatAvailabilityInside.class);
        RecyclerView dates = list(inside, R.id.recycler_view);
        assertEquals(6, dates.getAdapter().getItemCount());
        assertEquals("AVAILABLE-8", text(Screens.row(dates, 0).itemView, R.id.txtTrainStatus));
        // A journey ten days ahead is set in the date dialog and confirmed with its positive
        // button.
        Calendar journey = Calendar.getInstance();
        journey.add(Calendar.DATE, 10);
        inside.findViewById(R.id.btngetDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(journey.get(Calendar.YEAR), journey.get(Calendar.MONTH), journey.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView.Adapter<?> todays = dates.getAdapter();
        // The list is rebuilt with a new adapter once the picked date's reply arrives; comparing
        // identity with the old adapter detects that.
        Screens.waitFor(() -> dates.getAdapter() != todays);
        // The row shows the date as d-M-yyyy, unpadded and after a leading space, so day 5 of
        // month 3 reads " 5-3-" followed by the year.
        assertEquals("the picked date is looked up", " " + new SimpleDateFormat("d-M-yyyy").format(journey.getTime()),
                text(Screens.row(dates, 0).itemView, R.id.txtTrainDateOfDeparture));

        // Each spinner change starts a new lookup, and only a changed adapter shows it finished.
        RecyclerView.Adapter<?> sleeper = dates.getAdapter();
        ((Spinner) inside.findViewById(R.id.spClass)).setSelection(3);
        Screens.waitFor(() -> dates.getAdapter() != sleeper);
        assertNotNull("third AC is a class the train has", dates.getAdapter());
        ((Spinner) inside.findViewById(R.id.spClass)).setSelection(4);
        // For spinner position 4 the server has no data, so the screen removes the adapter and
        // shows a toast instead of keeping the old rows.
        Screens.waitFor(() -> dates.getAdapter() == null);
        assertEquals("data not found.", ShadowToast.getTextOfLatestToast());

        // findlist set by the search above is cleared so the availability opened from the fare
        // card starts without it.
        MainActivity.findlist = null;
        FareInquiryData fare = fareCard(Screens.open(FareInquiryActivity.class), "12303 Poorva Express", "12303 Poorva Express");
        Screens.row(list(fare, R.id.recycler_view), 0).itemView.findViewById(R.id.btnAvailability).performClick();
        RecyclerView fareDates = list(Screens.next(fare, SeatAvailabilityInside.class), R.id.recycler_view);
        assertEquals("AVAILABLE-6", text(Screens.row(fareDates, 0).itemView, R.id.txtTrainStatus));
        // Against 6 available on the first date, the fourth row already shows a waiting list of 2.
        assertEquals("its bookings fill the sleeper in three days", "WL-2", text(Screens.row(fareDates, 3).itemView, R.id.txtTrainStatus));
    }

    @Test
    public void routeOpensFromTheTrainRowThePnrCardAndTheFareCard() {
        Findtraindata results = searchTrains(FindTrainActivity.class, "New Delhi-NDLS", "Kanpur Central-CNB");
        // Row 2 is the third train, whose route screen is titled Prayagraj Express.
        View row = Screens.row(list(results, R.id.recycler_view), 2).itemView;
        TrainRouteActivity route = routeFrom(results, row.findViewById(R.id.btnTrainRoute));
        assertEquals("Prayagraj Express", text(route, R.id.txtTitle));
        RecyclerView stops = route.findViewById(R.id.add_header);
        assertEquals(4, stops.getAdapter().getItemCount());
        View kanpur = Screens.row(stops, 2).itemView;
        // The station text includes a bracketed number and a trailing space, so the whole string
        // is compared exactly.
        assertEquals("Kanpur Central (12417) ", text(kanpur, R.id.txtStationName));
        assertEquals("02:00", text(kanpur, R.id.txtRouteArr));
        assertEquals("5 (Min)", text(kanpur, R.id.txtRouteHalt));
        assertEquals("440 (Kms)", text(kanpur, R.id.txtRouteDistance));

        // The same route screen is then reached from a PNR card and from a fare card, each through
        // its own route icon id.
        PNRStatusData pnr = Screens.pnrCard("8523017649");
        View card = Screens.row(list(pnr, R.id.recycler_view), 0).itemView;
        assertEquals("Paschim Express", text(routeFrom(pnr, card.findViewById(R.id.btnRoute)), R.id.txtTitle));

        FareInquiryData fare = fareCard(Screens.open(FareInquiryActivity.class), "12230 Lucknow Mail", "12230 Lucknow Mail");
        View fareRow = Screens.row(list(fare, R.id.recycler_view), 0).itemView;
        assertEquals("Lucknow Mail", text(routeFrom(fare, fareRow.findViewById(R.id.btnTrainRoute)), R.id.txtTitle));
    }

    @Test
    public void bookOpensTheBookingSite() {
        Findtraindata results = searchTrains(FindTrainActivity.class, "New Delhi-NDLS", "Kanpur Central-CNB");
        Screens.row(list(results, R.id.recycler_view), 0).itemView.findViewById(R.id.btnBook).performClick();
        SeatBookActivity book = Screens.next(results, SeatBookActivity.class);
        // The booking screen loads a fixed booking address into its WebView; no server reply is
        // involved.
        assertEquals("https://www.irctc.co.in", shadowOf((WebView) book.findViewById(R.id.ivWebview)).getLastLoadedUrl());
    }

    @Test
    public void scheduleShowsEachStopAndTheRunDays() {
        TrainScheduleActivity schedule = Screens.open(TrainScheduleActivity.class);
        Screens.pick(schedule.findViewById(R.id.et_trainNoOrCode), "12471 Swaraj Express");
        schedule.findViewById(R.id.btnGetTrainSchedule).performClick();
        TrainScheduleData data = Screens.nextAfterReply(schedule, TrainScheduleData.class);
        // The title puts the train number in brackets before the name.
        assertEquals("(12471) Swaraj Express", text(data, R.id.txtTitle));
        RecyclerView stops = data.findViewById(R.id.recycler_view);
        assertEquals(5, stops.getAdapter().getItemCount());
        // Row 2 is the third stop; run days fill one TextView each, with an empty string for a day
        // the train does not run, here tvRunsday2.
        View kota = Screens.row(stops, 2).itemView;
        assertEquals("KOTA", text(kota, R.id.tvStationCode));
        assertEquals("01:30", text(kota, R.id.tvArrivalTime));
        assertEquals("465 (Kms)", text(kota, R.id.tvDistance));
        assertEquals("2 (Day)", text(kota, R.id.tvDay));
        assertEquals("MON", text(kota, R.id.tvRunsday));
        assertEquals("", text(kota, R.id.tvRunsday2));
        assertEquals("THU", text(kota, R.id.tvRunsday4));
        assertEquals("SAT", text(kota, R.id.tvRunsday6));
    }

    @Test
    public void pnrStatusShowsTheBookingAndAnUnknownPnrTheServersMessage() {
        PNRStatusActivity status = Screens.open(PNRStatusActivity.class);
        ((EditText) status.findViewById(R.id.et_PnrNumber)).setText("852301764");
        status.findViewById(R.id.btnGetPnrStatus).performClick();
        // The screen's client field staying null is how the test sees that the length check
        // stopped before any request was built.
        assertNull("a PNR under 10 characters sends nothing", status.client);

        ((EditText) status.findViewById(R.id.et_PnrNumber)).setText("1234567890");
        status.findViewById(R.id.btnGetPnrStatus).performClick();
        // A ten-digit number the server does not know comes back as the server's message in a
        // toast; waitFor polls until it appears.
        Screens.waitFor(() -> "Invalid PNR number.".equals(ShadowToast.getTextOfLatestToast()));

        // Screens.pnrCard gives the PNRStatusData screen for the number, and row 0 of its list is
        // the booking card.
        View card = Screens.row(list(Screens.pnrCard("8523017649"), R.id.recycler_view), 0).itemView;
        assertEquals("PNR # 8523017649", text(card, R.id.txtPnrNumber));
        assertEquals("12926", text(card, R.id.txtTrainNumber));
        assertEquals("New Delhi", text(card, R.id.txtBoardingName));
        assertEquals("Mumbai Central", text(card, R.id.txtDestinationName));
        assertEquals("Class: 3A", text(card, R.id.txtClasss));
        assertEquals("CNF/B1/21", text(card, R.id.txtBookingData));
        // Only the time after the date is fixed; the date part is not compared.
        assertTrue(text(card, R.id.txtBoardingDateTime).endsWith(" 16:35"));
    }

    @Test
    public void refundRulesLoadThePageTheBackendNames() {
        PNRStatusData pnr = Screens.pnrCard("8523017649");
        Screens.row(list(pnr, R.id.recycler_view), 0).itemView.findViewById(R.id.btnRefundPloicy).performClick();
        RefundPolicyActivity refund = Screens.next(pnr, RefundPolicyActivity.class);
        WebView page = refund.findViewById(R.id.ivWebview);
        // The page URL is set only after the backend names the page, so it is awaited before
        // comparing.
        Screens.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The refund page sits beside the backend URL: replacing "backend" in
        // Constant.SEARCH_TRAIN with the page's file name gives the expected address.
        assertEquals(Constant.SEARCH_TRAIN.replace("backend", "refund-rules.html"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void fareShowsTheFareOrNoTrainWhenTheReplysTrainDiffers() {
        FareInquiryActivity form = Screens.open(FareInquiryActivity.class);
        View card = Screens.row(list(fareCard(form, "12303 Poorva Express", "12303 Poorva Express"), R.id.recycler_view), 0).itemView;
        assertEquals("Poorva Express", text(card, R.id.txtTrainName));
        assertEquals("\u20B9 198(GEN)", text(card, R.id.tvFare));
        // The same form is submitted again; its train field was cleared after the first search, so
        // the train check fails even though both stations are picked.
        Screens.pick(form.findViewById(R.id.et_TrainSource), "New Delhi-NDLS");
        Screens.pick(form.findViewById(R.id.et_TrainDestination), "Kanpur Central-CNB");
        form.findViewById(R.id.btnfareInquiry).performClick();
        assertEquals("the cleared train field must be picked again", "Enter Valid Train Name Or No.", ShadowToast.getTextOfLatestToast());

        // Picked as 12303 but typed as 12230, the reply's train differs from the typed one, so the
        // screen toasts and leaves the list without an adapter.
        FareInquiryData other = fareCard(Screens.open(FareInquiryActivity.class), "12303 Poorva Express", "12230");
        assertEquals("No Train Found!", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) other.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void liveStatusShowsActualTimesAndLateMinutes() {
        TrainLiveStatus live = Screens.open(TrainLiveStatus.class);
        // With an empty train field the tap only shows a toast.
        live.findViewById(R.id.btnGetStatus).performClick();
        assertEquals("Enter Train No or Name.", ShadowToast.getTextOfLatestToast());
        Screens.pick(live.findViewById(R.id.et_trainNoOrCode), "12303 Poorva Express");
        live.findViewById(R.id.btnGetStatus).performClick();
        TrainLiveStatusData data = Screens.nextAfterReply(live, TrainLiveStatusData.class);
        assertEquals("Poorva Express", text(data, R.id.txtTitle));
        // Row 2 is Kanpur; in this view txtRouteHalt is expected to hold the minutes late, 25, not
        // the five minutes between the 11:20 arrival and 11:25 departure.
        View kanpur = Screens.row(data.findViewById(R.id.recycler_view), 2).itemView;
        assertEquals("11:20", text(kanpur, R.id.txtRouteArr));
        assertEquals("11:25", text(kanpur, R.id.txtRouteDep));
        assertEquals("25 (Min)", text(kanpur, R.id.txtRouteHalt));
        assertEquals("440 (Kms)", text(kanpur, R.id.txtRouteDistance));
    }

    @Test
    public void stationListsTheTrainsDueThere() {
        StationStatusActivity station = Screens.open(StationStatusActivity.class);
        Screens.pick(station.findViewById(R.id.et_StationNameCode), "Kanpur Central-CNB");
        station.findViewById(R.id.btnGetStationStatus).performClick();
        StationStatusDataActivity data = Screens.nextAfterReply(station, StationStatusDataActivity.class);
        RecyclerView trains = data.findViewById(R.id.recycler_view);
        // Which trains are due depends on the time of the run, so only row 0's shape is checked: a
        // bracketed five-digit number and two HH:mm times.
        assertTrue("the hub has a train due in any 8 hours", trains.getAdapter().getItemCount() > 0);
        View row = Screens.row(trains, 0).itemView;
        assertTrue(text(row, R.id.txtTrainNumber).matches("\\(\\d{5}\\)"));
        assertTrue(text(row, R.id.txtSchArr).matches("\\d\\d:\\d\\d"));
        assertTrue(text(row, R.id.txtArrDelay).matches("\\d\\d:\\d\\d"));
    }

    /** Asks first through a held request and cancels the loader, asks second, then lets the first reply come. */
    private void cancelThenAskAgain(Activity screen, Runnable first, Runnable second, Class<? extends Activity> results)
            throws Exception {
        // The held request keeps the first search unanswered while its loader is cancelled.
        try (Screens.HeldRequest held = new Screens.HeldRequest()) {
            Constant.RAILWAY_API = held.apiBase();
            first.run();
            // The latest dialog is the loader; cancelling it and idling lets the screen run its
            // cancel handling before the second search starts.
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            // The second search goes to the live server and must open its results screen normally.
            Constant.RAILWAY_API = server.apiBase();
            second.run();
            Screens.nextAfterReply(screen, results);
            // Only now is the first request relayed to the server, so its reply arrives after the
            // screen has moved on.
            held.relay(server);
        }
        // The sleep gives the late reply time to arrive off the main thread, and idling then runs
        // whatever it posted before the check that nothing more was started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the cancelled search's late reply opens nothing", shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCancelledRequestsLateReplyOpensNothing() throws Exception {
        StationStatusActivity station = Screens.open(StationStatusActivity.class);
        AutoCompleteTextView name = station.findViewById(R.id.et_StationNameCode);
        View search = station.findViewById(R.id.btnGetStationStatus);
        cancelThenAskAgain(station, () -> {
            Screens.pick(name, "New Delhi-NDLS");
            search.performClick();
        }, () -> {
            Screens.pick(name, "Kanpur Central-CNB");
            search.performClick();
        }, StationStatusDataActivity.class);

        // Same cancel check for the seat search, then for a route tap from a result row.
        SeatAvailability seats = Screens.open(SeatAvailability.class);
        AutoCompleteTextView from = seats.findViewById(R.id.et_TrainSource);
        AutoCompleteTextView to = seats.findViewById(R.id.et_TrainDestination);
        cancelThenAskAgain(seats, () -> {
            Screens.pick(from, "Lucknow Charbagh-LKO");
            Screens.pick(to, "New Delhi-NDLS");
            seats.findViewById(R.id.btnSearch).performClick();
        }, () -> {
            Screens.pick(from, "New Delhi-NDLS");
            Screens.pick(to, "Kanpur Central-CNB");
            seats.findViewById(R.id.btnSearch).performClick();
        }, Findtraindata.class);

        RecyclerView trains = list(searchTrains(FindTrainActivity.class, "New Delhi-NDLS", "Kanpur Central-CNB"), R.id.recycler_view);
        // The result activity is taken from the list's context because searchTrains' screen was
        // not kept, only its list.
        Activity results = (Activity) trains.getContext();
        cancelThenAskAgain(results, () -> Screens.row(trains, 0).itemView.findViewById(R.id.btnTrainRoute).performClick(),
                () -> Screens.row(trains, 2).itemView.findViewById(R.id.btnTrainRoute).performClick(), TrainRouteActivity.class);
    }

    /** Taps through a held request that gets reply, and waits for the loader to close. */
    private void loaderClosesOn(View tap, String reply) throws Exception {
        try (Screens.HeldRequest held = new Screens.HeldRequest()) {
            Constant.RAILWAY_API = held.apiBase();
            tap.performClick();
            // The loader is captured right after the tap, before the reply, since it is then the
            // latest dialog.
            Dialog loader = ShadowDialog.getLatestDialog();
            // answer sends the given body as the held request's reply.
            held.answer(reply);
            // The check passes only when the loader closes even though the reply carries no usable
            // result.
            Screens.waitFor(() -> !loader.isShowing());
        }
        // Restored after the held request closes, so later taps reach the live server.
        Constant.RAILWAY_API = server.apiBase();
    }

    @Test
    public void aReplyWithNoResultClosesTheLoader() throws Exception {
        // One body is not JSON at all and the other is a JSON error object with a 404 code.
        String notJson = "<html>Service Unavailable</html>";
        String noTrain = "{\"response_code\":404,\"Message\":\"Train not found.\"}";
        FindTrainActivity find = Screens.open(FindTrainActivity.class);
        Screens.pick(find.findViewById(R.id.et_TrainSource), "New Delhi-NDLS");
        Screens.pick(find.findViewById(R.id.et_TrainDestination), "Kanpur Central-CNB");
        loaderClosesOn(find.findViewById(R.id.btnSearch), notJson);
        FareInquiryActivity fare = Screens.open(FareInquiryActivity.class);
        Screens.pick(fare.findViewById(R.id.etTrainNorName), "12303 Poorva Express");
        Screens.pick(fare.findViewById(R.id.et_TrainSource), "New Delhi-NDLS");
        Screens.pick(fare.findViewById(R.id.et_TrainDestination), "Kanpur Central-CNB");
        loaderClosesOn(fare.findViewById(R.id.btnfareInquiry), notJson);

        View fareRoute = Screens.row(list(fareCard(Screens.open(FareInquiryActivity.class), "12303 Poorva Express",
                "12303 Poorva Express"), R.id.recycler_view), 0).itemView.findViewById(R.id.btnTrainRoute);
        // The same route icon is tapped once per kind of empty reply, so the second tap also shows
        // the loader closes cleanly after the first.
        loaderClosesOn(fareRoute, notJson);
        loaderClosesOn(fareRoute, noTrain);
        loaderClosesOn(Screens.row(list(Screens.pnrCard("8523017649"), R.id.recycler_view), 0).itemView.findViewById(R.id.btnRoute), noTrain);
    }

    @Test
    public void aResultScreenRestoredWithoutItsSearchGoesBackToIt() {
        // With the static lists null, each result screen has nothing to show when created from a
        // saved Bundle and must finish.
        TrainLiveStatus.routeLists = null;
        TrainScheduleActivity.routeLists1 = null;
        // Creating with a non-null Bundle acts as a restore from saved state rather than a fresh
        // start.
        assertTrue(Robolectric.buildActivity(TrainLiveStatusData.class).create(new Bundle()).get().isFinishing());
        assertTrue(Robolectric.buildActivity(TrainScheduleData.class).create(new Bundle()).get().isFinishing());
    }

    /**
     * Counts support-library AlertDialogs, the rate dialog's type, among all dialogs shown during
     * the test.
     */
    private static long rateDialogsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog).count();
    }

    @Test
    public void rateDialogShowsOnAResultScreenUntilAnswered() {
        // Reaching a result screen shows the rate dialog once.
        searchTrains(FindTrainActivity.class, "New Delhi-NDLS", "Kanpur Central-CNB");
        assertEquals(1, rateDialogsShown());
        AlertDialog rate = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AlertDialog).findFirst().get();
        assertTrue(rate.isShowing());
        // The negative button counts as an answer, so a later result screen does not ask again.
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        Screens.pnrCard("8523017649");
        assertEquals("answered once, not asked again", 1, rateDialogsShown());
    }

    @Test
    public void offlineSearchSaysSoSendsNothingAndHidesTheAds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectivityReceiver.isConnected returns false, since it
        // requires a non-null NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
        FindTrainActivity find = Screens.open(FindTrainActivity.class);
        // The ads area is hidden as soon as the screen opens offline, before any search.
        assertEquals(View.GONE, find.findViewById(R.id.adsLayout).getVisibility());
        Screens.pick(find.findViewById(R.id.et_TrainSource), "New Delhi-NDLS");
        Screens.pick(find.findViewById(R.id.et_TrainDestination), "Kanpur Central-CNB");
        find.findViewById(R.id.btnSearch).performClick();
        assertEquals("No Internet Connected.", ShadowToast.getTextOfLatestToast());
        // client stays null because the connectivity check runs before any request is built.
        assertNull(find.client);
    }
}
