/*
 * Only sets activity_main as its content view and adds no behaviour of its own.
 */
package com.zenlavex.indianmxplayer;

import android.os.Bundle;

import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);



    }


}
