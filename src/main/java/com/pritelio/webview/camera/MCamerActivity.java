package com.pritelio.webview.camera;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pritelio.R;

/**
 * 证件拍照: hosts the card camera for the "type" extra (2 ID card, 3 medical card).
 */
public class MCamerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcamer);
        // On a recreate the fragment manager brings the fragment back itself; adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mcamer, MCamerFragment.newInstance(getIntent().getStringExtra("type")))
                    .commit();
        }
    }
}
