/*
 * An activity that shows only the block layout and can be started so that it replaces every other
 * screen of the task.
 */
package com.ralvevex.app1771.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Logger;

/**
 * Shown when the server says the application may not run (trial period over, monthly fee
 * expired or application stopped). It only tells the user that the application is blocked; it
 * becomes the only screen of the task, and leaving it leaves the application.
 */
public class BlockScreenActivity extends AppCompatActivity {

    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK removes the activities already in the task,
     * so Back from this screen leaves the application.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_block_screen);
    }
}
