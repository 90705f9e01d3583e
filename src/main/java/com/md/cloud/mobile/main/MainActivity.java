/*
 * Shows the main layout, with the worktable fragment placed in its fl_main container.
 */
package com.md.cloud.mobile.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.md.chinacpc.mobile.R;
import com.md.cloud.mobile.main.worktable.WorktableFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds the fragment only on first creation. After a recreate, the fragment manager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main, new WorktableFragment())
                    .commit();
        }
    }
}
