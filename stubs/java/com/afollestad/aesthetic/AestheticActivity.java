// Stand-in for afollestad's aesthetic 0.4 AestheticActivity (not served here): attaches Aesthetic
// before the activity is created and repaints it with the stored colours on each resume.
package com.afollestad.aesthetic;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AestheticActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Aesthetic.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Aesthetic.resume(this);
    }

    @Override
    protected void onPause() {
        Aesthetic.pause(this);
        super.onPause();
    }
}
