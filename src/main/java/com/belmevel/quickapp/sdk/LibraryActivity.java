/*
 * Shows the library screen: on creation the activity inflates the activity_library_nh layout and
 * does nothing more.
 */
package com.belmevel.quickapp.sdk;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LibraryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_nh);
    }
}
