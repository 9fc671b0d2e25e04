/*
 * Base subscriber for server calls: it passes each result to onSuccess and turns a failure into an
 * optional string resource id and server message for the subclass's onError. It tells network
 * failures, unauthorized responses and server error bodies apart, and some server messages also
 * post a ShowBlockScreenEvent.
 */
package com.ralvevex.app1771.component.network;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

	private static final String TAG = ResponseSubscriber.class.getSimpleName();

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable throwable) {
		Logger.v(TAG, "onError, throwable " + throwable.toString());
		// The cast requires every error delivered here to be a RetrofitException; for kinds other
		// than NETWORK and HTTP, both outputs stay null.
		RetrofitException retrofitException = (RetrofitException) throwable;

		Logger.v(TAG, "onError, " + retrofitException.getKind().toString());
		Integer errorDescriptionResId = null;
		String errorMessage = null;
		switch (retrofitException.getKind()) {
			case NETWORK:
				errorDescriptionResId = R.string.ERROR_NO_NETWORK;
				break;
			case HTTP:
				// unauthorized
				Response response = retrofitException.getResponse();
				// An unauthorized response is mapped at once, without reading the error body.
				if (response != null && response.code() == HttpCodes.UNAUTHORIZED) {
					errorDescriptionResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
					break;
				}

				try {
					// If the body has no message, both outputs stay null; an unreadable body maps
					// to the internal server error string.
					ServerErrorModel errorModel =
						retrofitException.getErrorBodyAs(ServerErrorModel.class);
					if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
						errorMessage = errorModel.message();
						errorDescriptionResId =
							ServerErrorConverter.getResourceIdByErrorMessage(errorMessage);
						// These three messages post a block screen event on the default bus, in
						// addition to the mapped string.
						if (errorMessage.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED") ||
							errorMessage.equals("ERROR_MONTHLY_FEE_IS_EXPIRED") ||
							errorMessage.equals("ERROR_APPLICATION_IS_STOPPED")) {
							EventBus.getDefault().post(new ShowBlockScreenEvent());
						}
					}
				} catch (IOException e) {
					errorDescriptionResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
				}
				break;
		}

		onError(retrofitException, errorDescriptionResId, errorMessage);
	}

	@Override
	public void onNext(T object) {
		onSuccess(object);
	}

	public abstract void onSuccess(T object);
	public abstract void onError(RetrofitException error, @StringRes Integer errorDescriptionResId,
		String errorMessage);
}
