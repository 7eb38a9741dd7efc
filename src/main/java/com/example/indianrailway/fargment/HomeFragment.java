/*
 * Builds the app's home menu: onCreateView inflates fragment_home, loads ten localized titles,
 * binds them with ten drawables into a three-column grid and, on a tap, starts the activity for
 * the tapped position. findView has to run before addListMenu and the connectivity check, since
 * both read the view fields it sets. When ConnectivityReceiver reports a connection, the ad
 * container is made visible and, if MainActivity holds an ads object, a fullscreen ad and a native
 * ad into that container are requested. Offline, the container is hidden instead.
 */
package com.example.indianrailway.fargment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.BookingDateReminderActivity;
import com.example.indianrailway.activity.FareInquiryActivity;
import com.example.indianrailway.activity.FindTrainActivity;
import com.example.indianrailway.activity.HelplineNumber;
import com.example.indianrailway.activity.MainActivity;
import com.example.indianrailway.activity.PNRStatusActivity;
import com.example.indianrailway.activity.SeatAvailability;
import com.example.indianrailway.activity.SeatMapActivity;
import com.example.indianrailway.activity.StationStatusActivity;
import com.example.indianrailway.activity.TrainLiveStatus;
import com.example.indianrailway.activity.TrainScheduleActivity;
import com.example.indianrailway.adapter.MainAdapter;
import com.example.indianrailway.callback.OnClickCallback;
import com.example.indianrailway.network.ConnectivityReceiver;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    Activity activity;

    private View rootView;

    private RecyclerView mainRecyclerView;
    private MainAdapter mainAdapter;
    private String[] txtMainTitle;
    /**
     * Ten icons in the same order as the ten titles built in onCreateView and the ten cases of the
     * click switch. Both arrays go to MainAdapter together, so reordering one list without the
     * others pairs icons, labels and target screens wrongly.
     */
    private int[] ingMainLogo = new int[]{
            R.drawable.ic_main_seat_availability, R.drawable.ic_main_train_schedule, R.drawable.ic_main_find_trains, R.drawable.ic_main_pnr_inquiry,
            R.drawable.ic_main_booking_date, R.drawable.ic_main_fare_enquiry, R.drawable.ic_main_train_live_status, R.drawable.ic_main_passing_trains,
            R.drawable.ic_main_seat_map, R.drawable.ic_main_helpline_numbers,
    };

    LinearLayout adsLayout;


    /**
     * Kept public and empty because the framework recreates fragments through a public no-argument
     * constructor, for example after a configuration change.
     */
    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Titles are read through the host activity's resources, so the fragment must be attached,
        // which holds during onCreateView. Entry i here labels icon i in ingMainLogo.
        txtMainTitle = new String[]{
                getActivity().getResources().getString(R.string.menu_seat_avalability),
                getActivity().getResources().getString(R.string.menu_seat_trainschedule),
                getActivity().getResources().getString(R.string.menu_seat_findrtrain),
                getActivity().getResources().getString(R.string.menu_seat_pnrinquiry),
                getActivity().getResources().getString(R.string.menu_seat_bookingdate),
                getActivity().getResources().getString(R.string.menu_seat_fareinquiry),
                getActivity().getResources().getString(R.string.menu_seat_trainlivestatus),
                getActivity().getResources().getString(R.string.menu_seat_passingtrain),
                getActivity().getResources().getString(R.string.menu_seat_seatmap),
                getActivity().getResources().getString(R.string.menu_seat_helplinenumber),
        };

        // Must come before addListMenu and the ad block, which would otherwise dereference null
        // mainRecyclerView and adsLayout.
        findView(rootView);

        addListMenu();

        if (ConnectivityReceiver.isConnected()) {

            adsLayout.setVisibility(View.VISIBLE);
            // adsClass is a static on MainActivity and may be null. In that case the container
            // stays visible but nothing is loaded into it.
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.showFacebbokFullscreenAds();
                MainActivity.adsClass.loadFacebookNativeAds(getActivity(), adsLayout,0);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
        }


        return rootView;
    }

    private void addListMenu()
    {
        // The grid's own size does not depend on its items, so RecyclerView can skip re-measuring
        // itself when items change.
        mainRecyclerView.setHasFixedSize(true);
        mainAdapter = new MainAdapter(ingMainLogo, txtMainTitle, getActivity());
        // Three spans per row, so the ten entries lay out as rows of 3, 3, 3 and 1.
        mainRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));



        mainRecyclerView.setAdapter(mainAdapter);


        // Only the clicked position is used; the String array passed alongside is ignored.
        mainAdapter.setItemClickCallback(new OnClickCallback<String[], Integer>() {

            @Override
            public void onClickCallBack(String[] strings, Integer postion) {//when OnItem Click is performed

                Intent i = null;


                // Positions 0 to 9 follow the order of the two arrays, from seat availability at 0
                // to helpline numbers at 9. Position 7, labelled passing trains, opens
                // StationStatusActivity. A position outside 0 to 9 matches no case and leaves i
                // null.
                switch (postion) {
                    case 0:
                        i = new Intent(getActivity(), SeatAvailability.class);
                        break;

                    case 1:
                        i = new Intent(getActivity(), TrainScheduleActivity.class);
                        break;

                    case 2:
                        i = new Intent(getActivity(), FindTrainActivity.class);
                        break;

                    case 3:
                        i = new Intent(getActivity(), PNRStatusActivity.class);
                        break;

                    case 4:
                        i = new Intent(getActivity(), BookingDateReminderActivity.class);
                        break;

                    case 5:
                        i = new Intent(getActivity(), FareInquiryActivity.class);
                        break;

                    case 6:
                        i = new Intent(getActivity(), TrainLiveStatus.class);
                        break;

                    case 7:
                        i = new Intent(getActivity(), StationStatusActivity.class);
                        break;

                    case 8:
                        i = new Intent(getActivity(), SeatMapActivity.class);
                        break;

                    case 9:
                        i = new Intent(getActivity(), HelplineNumber.class);
                        break;

                }

                startActivity(i);

            }


            // Long presses do nothing.
            @Override
            public void onLongClickCallBack(String[] strings, Integer integer) {

            }
        });

    }

    /**
     * Looks up the grid and the ad container inside the inflated layout. Both ids must exist in
     * fragment_home, or the fields stay null.
     */
    private void findView(View rootView) {
        mainRecyclerView = rootView.findViewById(R.id.mainRecyclerView);
        adsLayout = rootView.findViewById(R.id.adsLayout);
    }
}
