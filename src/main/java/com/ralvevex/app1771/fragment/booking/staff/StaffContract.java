/*
 * Pairs the staff-picking view with its presenter. The view receives the staff list or an error
 * and also serves as staff-change listener, picked-staff source, refresh listener and next-tab
 * flag. The presenter loads the list and is released with the view.
 */
package com.ralvevex.app1771.fragment.booking.staff;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app1771.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app1771.fragment.booking.PickedStaffProvider;
import com.ralvevex.app1771.model.booking.BookingStaffModel;

import java.util.List;

interface StaffContract {

	interface View extends OnStaffChangedListener, PickedStaffProvider, SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {
		void onRequestStaffListSuccess(List<BookingStaffModel> response);
		void onRequestStaffListError(Integer code, String message);
	}

	interface Presenter {
		void requestStaffList();
		void onDestroyView();
	}
}
