/*
 * Maps error code strings sent by the server to Android string resource ids so they can be shown
 * to the user, and returns null for any code it does not know so the caller can fall back to its
 * own text.
 */
package com.ralvevex.app1771.component.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app1771.R;

public class ServerErrorConverter {

    /**
     * These four codes are public so other code can compare a server message against them, and
     * they also serve as case labels below, which works because they are compile-time constant
     * strings.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";

    /**
     * The match is exact and case-sensitive, because a switch on a String compares with equals;
     * passing null throws NullPointerException, since switching on a null String does so. For
     * example, ERROR_COUPON_CODE_IS_INVALID gives R.string.ERROR_COUPON_CODE_IS_INVALID, while
     * error_coupon_code_is_invalid gives null.
     */
    @Nullable
    public static Integer getResourceIdByErrorMessage(@NonNull String errorMessage) {
        switch (errorMessage) {
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                return R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
            case "ERROR_APP_ID_IS_INVALID":
                return R.string.ERROR_APP_ID_IS_INVALID;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                return R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
            case "ERROR_PASSWORD_IS_INVALID":
                return R.string.ERROR_PASSWORD_IS_INVALID;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                return R.string.ERROR_SERVICE_ID_IS_INCORRECT;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                return R.string.ERROR_STAFF_ID_IS_INCORRECT;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                return R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                return R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                return R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                return R.string.ERROR_CLIENT_ID_IS_INCORRECT;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                return R.string.ERROR_BOOKING_ID_IS_INCORRECT;
            case "ERROR_APP_ID_IS_INCORRECT":
                return R.string.ERROR_APP_ID_IS_INCORRECT;
            case "ERROR_FEED_ID_IS_INCORRECT":
                return R.string.ERROR_FEED_ID_IS_INCORRECT;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                return R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                return R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE":
                return R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE;
            case "ERROR_COUPON_CODE_IS_INVALID":
                return R.string.ERROR_COUPON_CODE_IS_INVALID;
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT":
                return R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
            // The server code lacks the ERROR_ prefix, while the resource it maps to carries it.
            case "AN_INTERNAL_SERVER_ERROR":
                return R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
            case ERROR_TIME_FOR_BOOKING_IS_NOT_FREE:
                return R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
            case ERROR_TRIAL_PERIOD_IS_EXPIRED:
                return R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
            case ERROR_MONTHLY_FEE_IS_EXPIRED:
                return R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
            case ERROR_APPLICATION_IS_STOPPED:
                return R.string.ERROR_APPLICATION_IS_STOPPED;
            // Unknown codes give null rather than a generic message, so callers must check the
            // result before using it as a resource id.
            default:
                return null;
        }
    }

}
