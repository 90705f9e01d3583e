/*
 * Opens a web page in WebFragment inside this activity. launch, start and open all build the same
 * intent, carrying the url, toolbar and back-handling extras. onCreate reads the toolbar extra
 * itself and leaves the rest to the fragment.
 */
package com.pritelio.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritelio.R;

/**
 * The web container: WebFragment showing the page at the "url" extra.
 */
public class WebActivity extends AppCompatActivity {

    public static void launch(Context context, String url) {
        // Equivalent to open with no toolbar and with the page handling back.
        open(context, url, false, true);
    }

    public static void start(Context context, String url, boolean hasToolbar, boolean interceptBack) {
        open(context, url, hasToolbar, interceptBack);
    }

    /**
     * interceptBack hands the back gesture to the page ("needlecontrolback").
     */
    public static void open(Context context, String url, boolean hasToolbar, boolean interceptBack) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("toolbar", hasToolbar);
        intent.putExtra("needlecontrolback", interceptBack);
        // A non-Activity context has no task of its own, so Android requires NEW_TASK to start an
        // activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The action bar stays only when the toolbar extra is true, and a missing extra counts as
        // false.
        if (getSupportActionBar() != null && !getIntent().getBooleanExtra("toolbar", false)) {
            getSupportActionBar().hide();
        }
        // Adds WebFragment only on first creation. After a recreate, the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_web, new WebFragment())
                    .commit();
        }
    }
}
