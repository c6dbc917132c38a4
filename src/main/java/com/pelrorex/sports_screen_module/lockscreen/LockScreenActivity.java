/*
 * Takes its data from the manager that SportsScreenPlugin holds statically. onCreate hands the
 * page to LockScreenManager, which calls show with the latest workout at once and again on each
 * update; onDestroy hands it back null. When no workout is running, the page closes as soon as it
 * opens.
 */
package com.pelrorex.sports_screen_module.lockscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorex.sports_screen_module.R;
import com.pelrorex.sports_screen_module.SportsScreenPlugin;
import com.pelrorex.sports_screen_module.model.SportsScreenData;
import com.pelrorex.sports_screen_module.utils.TimeFormatter;
import com.pelrorex.sports_screen_module.view.CircleProgressDrawable;

/**
 * The workout's figures over the lock screen, with a ring of distance toward the target. A tap on
 * the slider closes it.
 */
public class LockScreenActivity extends Activity {
    /**
     * A single drawable per page, so each show moves the same ring instead of building a new one.
     */
    private final CircleProgressDrawable progress =
            new CircleProgressDrawable(Color.parseColor("#33FFFFFF"), Color.parseColor("#FF34C759"), 12f, 12f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ((ImageView) findViewById(R.id.progress_arc_view)).setImageDrawable(progress);
        // Set before the check below, so the slider works whatever happens next.
        findViewById(R.id.text_slider).setOnClickListener(v -> finish());
        // stop, or a page opened with no workout running, leaves the manager null; the page then
        // closes without showing anything.
        if (SportsScreenPlugin.lockScreenManager == null) {
            finish();
            return;
        }
        SportsScreenPlugin.lockScreenManager.attach(this);
    }

    @Override
    protected void onDestroy() {
        // After stop the manager is gone, and there is nothing to detach from.
        if (SportsScreenPlugin.lockScreenManager != null) {
            SportsScreenPlugin.lockScreenManager.attach(null);
        }
        super.onDestroy();
    }

    void show(SportsScreenData data) {
        // Uses the category from the last start, not one carried in the data.
        SportsScreenData.SportsCategoryEnum category = SportsScreenData.SportsCategoryEnum.getCategory(SportsScreenPlugin.category);
        // The category's own figure, as the notification picks it.
        String figure;
        switch (category) {
            case OUTDOOR_WALKING:
            case OUTDOOR_ON_FOOT:
                figure = data.getWalkNum().toString();
                break;
            case OUTDOOR_CLIMB_MOUNTAIN:
                figure = data.getClimbHeight().toString();
                break;
            default:
                // Any category not listed above shows the speed text as it arrives.
                figure = data.getSpeed();
        }
        setText(R.id.tv_appName, data.getAppName());
        setText(R.id.tv_category, category.category());
        setText(R.id.tv_duration, TimeFormatter.formatToHHmmss(data.getDuration()));
        setText(R.id.tv_distance, data.getDistance().toString());
        setText(R.id.tv_calories, data.getCalories().toString());
        setText(R.id.tv_pace, figure);
        setText(R.id.tv_target, data.getTarget().toString());
        // The drawable counts in whole numbers: thousandths keep the fraction of a kilometre.
        progress.setTotal((int) Math.round(data.getTarget() * 1000));
        progress.setProgress((int) Math.round(data.getDistance() * 1000));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
