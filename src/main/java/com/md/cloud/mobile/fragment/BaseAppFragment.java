/*
 * A fragment built from a layout id. It can colour its toolbar and set its title from a
 * ToolbarConfig.Builder.
 */
package com.md.cloud.mobile.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.md.libbaseui.common.activity.ToolbarConfig;

/**
 * A page of the app with its own toolbar in its layout.
 */
public class BaseAppFragment extends Fragment {

    public BaseAppFragment(int layoutId) {
        super(layoutId);
    }

    public void setupToolbar(int titleId, int toolbarId, ToolbarConfig.Builder config, String title) {
        // requireView throws IllegalStateException until onCreateView has returned a view, so call
        // setupToolbar from onViewCreated or later.
        View view = requireView();
        view.findViewById(toolbarId).setBackgroundColor(config.backgroundColor);
        TextView titleText = view.findViewById(titleId);
        titleText.setTextColor(config.titleColor);
        titleText.setText(title);
    }
}
