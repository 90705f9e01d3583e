/*
 * A page base class that sets the host activity's title and hides the soft keyboard.
 */
package com.md.libbaseui.common.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * A page: it names its screen and can put the keyboard away.
 */
public class UIFragment extends Fragment {

    public void setTitle(String title) {
        // Skipped while the fragment is not attached, when getActivity returns null.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window, so pass a view from the window that shows the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
