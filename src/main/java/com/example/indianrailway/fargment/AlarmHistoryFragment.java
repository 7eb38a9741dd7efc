/*
 * Shows the saved PNR reminders, read as a Gson JSON list from PrefUtils' reminder-list string, in
 * a RecyclerView with an empty-state view. While the fragment is started it listens to the default
 * SharedPreferences. A change under PrefUtils.PREF_REMINDER_LIST rebuilds the adapter from the
 * stored string. The host activity must be a BaseActivity, because the adapter is given its
 * typefaceNormal.
 */
package com.example.indianrailway.fargment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.BaseActivity;
import com.example.indianrailway.adapter.AlarmHistoryListAdapter;
import com.example.indianrailway.model.AddReminderData;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved PNR reminders. The list is read again whenever the stored list changes, so a reminder
 * just set, deleted or fired shows at once.
 */
public class AlarmHistoryFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The empty-state view, shown while no reminder is saved. AlarmHistoryListAdapter sets it too.
     */
    public static View noReminderView;
    /**
     * Kept so that showReminders can swap in a new adapter on each change.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reminder_list, container, false);
        // The field is static, so each newly created view overwrites it with its own empty-state
        // view.
        noReminderView = rootView.findViewById(R.id.noReminderView);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showReminders();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so redraws happen only while the fragment
        // is started and the listener does not outlive that.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if (PrefUtils.PREF_REMINDER_LIST.equals(key)) {
            showReminders();
        }
    }

    private void showReminders() {
        // Stays empty when nothing is stored, which shows the empty-state view.
        ArrayList<AddReminderData> reminders = new ArrayList<>();
        if (!PrefUtils.getReminderListInfo(getActivity()).equals("")) {
            reminders = new Gson().fromJson(PrefUtils.getReminderListInfo(getActivity()),
                    new TypeToken<List<AddReminderData>>() {
                    }.getType());
        }
        // Each call builds a new adapter over the freshly read list. The cast fails if the host is
        // not a BaseActivity, and typefaceNormal is set once the host's BaseActivity.onCreate has
        // run.
        recyclerView.setAdapter(new AlarmHistoryListAdapter(getActivity(), reminders,
                ((BaseActivity) getActivity()).typefaceNormal));
        noReminderView.setVisibility(reminders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
