/*
 * Shows a list of appointments, passed in through the fragment arguments, in a vertical
 * RecyclerView with dividers. newInstance stores the list in the argument bundle. onAttach takes
 * the MenuController from the host activity, and onCreate takes the decline listener from the
 * parent fragment. onViewCreated reads the list back and builds the adapter with all three.
 * declineAppointment later marks one entry cancelled in that same list and redraws only its row.
 */
package com.ralvevex.app1771.fragment.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.recycler.adapter.booking.MyAppointmentAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

import java.io.Serializable;
import java.util.List;

public class MyAppointmentsListFragment extends Fragment {

    private static final String TAG = MyAppointmentsListFragment.class.getSimpleName();
    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    @BindView(R.id.recycler) RecyclerView mRecycler;

    private MenuController mMenuController;
    /**
     * Set only in onViewCreated. declineAppointment changes entries of this very list, the one the
     * adapter was built with, so the adapter sees the new status on rebind.
     */
    private List<AppointmentModel> mAppointments;

    private RecyclerView.Adapter mAdapter;
    /**
     * Comes from the parent fragment, not the activity, and is handed unchanged to the adapter.
     */
    private OnBookingDeclineClickedListener mOnDeclineClickedListener;

    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        // The cast needs the list implementation to be Serializable (an ArrayList is, for
        // example); otherwise a ClassCastException is thrown here, before any bundle is stored.
        args.putSerializable(APPOINTMENTS_EXTRA, (Serializable) appointments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is kept as the MenuController that the adapter receives in
        // onViewCreated.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Looked up in onCreate, which runs before onViewCreated, so the listener is in place when
        // the adapter is built.
        mOnDeclineClickedListener = CastHelper.castFragment(getParentFragment(), OnBookingDeclineClickedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.recycler_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The arguments are re-read every time a view is created, so a recreated view starts again
        // from the list stored in newInstance.
        mAppointments = (List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA);

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new MyAppointmentAdapter(mAppointments, mMenuController, mOnDeclineClickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    public void declineAppointment(int appointmentPosition) {
        // The null check covers calls made before onViewCreated has run, and mAdapter is set in
        // the same method. Out-of-range positions are ignored: with 3 appointments, position 3 or
        // -1 does nothing.
        if (mAppointments != null && appointmentPosition >= 0 && appointmentPosition < mAppointments.size()) {
            AppointmentModel appointment = mAppointments.get(appointmentPosition);
            appointment.setStatusCancelled();
            // Rebinds only the changed row instead of the whole list.
            mAdapter.notifyItemChanged(appointmentPosition);
        }
    }
}
