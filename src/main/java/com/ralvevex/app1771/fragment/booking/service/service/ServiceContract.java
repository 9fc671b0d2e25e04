/*
 * Defines the view and presenter roles for the service-picking screen. The View merges the
 * listener and provider interfaces that child fragments and adapters call, and adds the two result
 * callbacks for a services request. The Presenter loads services for a staff id and is told when
 * the view is destroyed.
 */
package com.ralvevex.app1771.fragment.booking.service.service;

import com.ralvevex.app1771.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app1771.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app1771.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app1771.fragment.booking.PickedServicesProvider;
import com.ralvevex.app1771.model.booking.BookingServicesModel;

class ServiceContract {
    interface View extends OnSwitchedToServiceCategoryItemsListener, PickedServicesProvider
        , OnSwitchedToServiceCategoryListener, OnServiceAddedListener, OnNextTabEnabledListener
        , OnServiceDeselectedListener {

        void onRequestServicesSuccess(BookingServicesModel servicesCategory);

        /**
         * ServiceFragment passes both values to ErrorHelper.showToast, so errorId is boxed and can
         * be null.
         */
        void onRequestServicesError(Integer errorId, String errorMsg);
    }

    interface Presenter {
        void requestServices(int staffId);

        void onDestroyView();
    }
}
