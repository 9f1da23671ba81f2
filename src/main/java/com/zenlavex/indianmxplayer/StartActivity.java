/*
 * The launcher screen: each of its three buttons gets an OpenScreenClickListener that holds its
 * target activity class, and a tap starts that activity with an empty extras Bundle. Back does not
 * finish this screen; it starts ActivityThanks instead.
 */
package com.zenlavex.indianmxplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlavex.indianmxplayer.Activities.AllVideoActivity;
import com.zenlavex.indianmxplayer.Activities.MainActivity;
import com.zenlavex.indianmxplayer.Activities.VideoFolderActivity;

import unnamed.BaseActivity;

/**
 * The launcher: opens Home, Folders or All videos; back opens the Thanks screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btn_home).setOnClickListener(new OpenScreenClickListener(MainActivity.class));
        findViewById(R.id.btn_folders).setOnClickListener(new OpenScreenClickListener(VideoFolderActivity.class));
        findViewById(R.id.btn_videos).setOnClickListener(new OpenScreenClickListener(AllVideoActivity.class));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays on the stack under the Thanks
        // screen.
        startActivity(new Intent(this, ActivityThanks.class));
    }

    public class OpenScreenClickListener implements View.OnClickListener {
        /**
         * The activity class this button starts, fixed when the listener is built.
         */
        public final Class<?> screen;

        public OpenScreenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // AllVideoActivity reads its extras without a null check; an empty Bundle lists all
            // videos.
            startActivity(new Intent(StartActivity.this, screen).putExtras(new Bundle()));
        }
    }
}
