/*
 * Edit field that keeps the keyboard's configured action on the enter key: after the superclass
 * fills in the editor attributes, the flag that suppresses the enter action is cleared from
 * imeOptions.
 */
package com.md.libbaseui.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Description：该类设置能够区分回车和搜索
 */
public class ActionEditText extends androidx.appcompat.widget.AppCompatEditText {
    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super must run first, because it writes the imeOptions value that the next step edits.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        //把回车键更改成搜索键
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
