/*
 * Shows three radio options for reporting a feed item and a progress button that submits the
 * choice. A click first checks that an option is checked and that the account has a token; if not,
 * it shows a toast or goes to sign-in. Otherwise it builds a ReportModel from the feed id in the
 * arguments and the chosen index, and hands it to the presenter. The presenter calls back with
 * success or error, and both results pass through a delay executor that onPause cancels and
 * onResume resumes.
 */
package com.ralvevex.app1771.fragment.feed.report;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.ReportModel;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

import java.util.List;

public class ReportFeedFragment extends Fragment implements ReportFeedContract.View {

    /**
     * Argument key for the feed id: newInstance writes it and requestReportFeed reads it back.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    public static final String TAG = ReportFeedFragment.class.getSimpleName();

    @BindView(R.id.report_button) CircularProgressButton mReportButton;
    /**
     * Ordered as option 1, 2, 3, so a list index doubles as the reason id sent with the report.
     */
    @BindViews({R.id.report_option_1, R.id.report_option_2, R.id.report_option_3}) List<AppCompatRadioButton> mRadioButtons;

    private ReportFeedContract.Presenter mPresenter;
    private MenuController mMenuController;
    // Lets the progress button finish morphing before acting on the result
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600L);

    /**
     * Use this factory rather than the constructor, because requestReportFeed reads the feed id
     * from these arguments and getArguments returns null when none were set.
     */
    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment fragment = new ReportFeedFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Logger.v(TAG, "onAttach");
        // Kept for the presenter, the brand color, the token check and navigation.
        mMenuController = CastHelper.castActivity(context, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_report_feed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made for each view, and it reads the request manager from
        // mMenuController, so onAttach must have run first.
        mPresenter = new ReportFeedPresenter(this, mMenuController);
        mReportButton.setIndeterminateProgressMode(true);
        mReportButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.REPORT_POST);
        mAfterMorphingExecutor.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // A result still waiting for the morph is held back; onResume schedules it again.
        mAfterMorphingExecutor.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Unsubscribes the pending report request so its callbacks no longer reach this view once
        // it is gone.
        mPresenter.onDestroyView();
    }

    /**
     * Stops at the first checked button. onReportClicked uses it as a guard, so getChosenIndex is
     * never asked when nothing is checked.
     */
    private boolean isSomethingChosen() {
        boolean result = false;
        for (AppCompatRadioButton radioButton : mRadioButtons) {
            if (radioButton.isChecked()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Scans in list order and returns -1 when no button is checked. Example: with only option 2
     * checked, the loop stops at i = 1 and the report carries reason id 1.
     */
    private int getChosenIndex() {
        int result = -1;
        for (int i = 0; i < mRadioButtons.size(); i++) {
            if (mRadioButtons.get(i).isChecked()) {
                result = i;
                break;
            }
        }
        return result;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");
        if (!isSomethingChosen()) {
            Toast.makeText(getContext(), R.string.REPORT_PLEASE_CHOOSE, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reporting needs a signed-in account. Without a token the user is sent to sign-in and no
        // request is made.
        if (mMenuController.getAccountManager().isTokenExist()) {
            requestReportFeed();
        } else {
            mMenuController.getNavigationController().goLoginSignIn();
        }
    }

    private void requestReportFeed() {
        Logger.v(TAG, "requestReportFeed");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        int reasonId = getChosenIndex();
        ReportModel report = new ReportModel(feedId, reasonId);
        // The button shows progress before the request starts, and the presenter's callback later
        // switches it to success or error.
        mReportButton.setProgressStart();
        mPresenter.reportFeed(report);
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays disabled while this screen is shown.
        return false;
    }

    @Override
    public void onReportFeedSuccess() {
        Logger.v(TAG, "onReportFeedSuccess");
        // Unlike the error path, the success state is set at once. Only the toast and the
        // back-stack pop, which returns to the previous screen, go through the executor.
        mReportButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.FEED_WAS_REPORTED, Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onReportFeedError(RetrofitException error, @StringRes final Integer code, final String raw) {
        Logger.v(TAG, "onReportFeedError");
        // Here the error state is deferred along with the toast. ErrorHelper gets the string
        // resource code and the raw server text.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mReportButton.setProgressError();
                ErrorHelper.showToast(getContext(), code, raw);
            }
        });
    }
}
