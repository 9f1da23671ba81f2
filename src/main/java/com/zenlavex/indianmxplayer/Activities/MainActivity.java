/*
 * Hosts HomeFragment in the flContent frame under a toolbar that acts as the action bar. Both the
 * toolbar's up button and the back key go through one back-stack rule.
 */
package com.zenlavex.indianmxplayer.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zenlavex.indianmxplayer.R;
import com.zenlavex.indianmxplayer.StartActivity;

import unnamed.BaseActivity;
import unnamed.HomeFragment;

public class MainActivity extends BaseActivity {

    public FrameLayout contentFrame;
    public boolean hasToolbar;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call

        // Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        contentFrame = findViewById(R.id.flContent);


        FragmentManager fragmentManager = getSupportFragmentManager();

        // Uses replace() without addToBackStack, so this first fragment adds no back-stack entry;
        // with no further entries, back leaves the activity.
        fragmentManager.beginTransaction()
                .replace(R.id.flContent, new HomeFragment(), "check")
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow is handled exactly like the back key.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {


        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();

        // With exactly one entry StartActivity is opened instead of popping, and this activity
        // stays in place. With zero entries there is nothing to pop, so back leaves this activity.
        if (count == 1) {
            startActivity(new Intent(MainActivity.this, StartActivity.class));


        } else if (count == 0) {
            super.onBackPressed();
        } else {
            // With two or more entries, one is popped; for example, from 2 entries it drops to 1,
            // and the next back opens StartActivity.
            fragmentManager.popBackStack();
        }

    }
}
