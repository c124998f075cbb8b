/*
 * Full-screen screen that plays a looping Lottie animation of the widget, opened from the widget
 * rows of SettingActivity and closed with back.
 */
package com.peltadex.number.button.click.tally.digital.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.peltadex.number.button.click.tally.digital.R;

public class ShowWidgetDemo extends AppCompatActivity {

    public LottieAnimationView animationView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // cancelAnimation() runs after super.onBackPressed, which has already begun finishing this
        // activity; finish() then requests it again.
        animationView.cancelAnimation();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set before setContentView, so the layout fills the window without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_show_widget_demo);

        animationView = findViewById(R.id.animation_widget_demo);
        // Loads data.json from the app assets and its bitmaps from the images assets folder;
        // loop(true) keeps it playing until a back press cancels it.
        animationView.setAnimation("data.json");
        animationView.setImageAssetsFolder("images");
        animationView.loop(true);
        animationView.playAnimation();
    }
}
