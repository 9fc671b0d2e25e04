package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void numericIdsInTheCodeKeepTheirValues() {
        assertEquals(2131689839, R.id.root);
        assertEquals(2131689965, R.id.shop_category_root);
        assertEquals(2131689970, R.id.location_root);
        assertEquals(2131165184, R.raw.chat_message_sound);
        assertEquals(2131165185, R.raw.notification_sound);
        assertEquals(com.talvonex.holdinglibrary.R.id.end, R.id.end);
        assertEquals(com.talvonex.holdinglibrary.R.id.start, R.id.start);
        assertEquals(com.talvonex.holdinglibrary.R.attr.hbl_holding_view, R.attr.hbl_holding_view);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            try {
                // A parent that takes the views, so that <merge> layouts inflate as their views do.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
