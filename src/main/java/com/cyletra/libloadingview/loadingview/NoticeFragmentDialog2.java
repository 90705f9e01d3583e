/*
 * Variant of the permission notice dialog configured through fluent setters. The message is pushed
 * into the fragment-scoped NoticeViewModel, HTML is base64-encoded before it reaches the web view,
 * and acceptance is reported to the listener whenever the view model's accepted value turns true.
 * Setter values are only read in onCreateView, so they must be set before the dialog is shown.
 * show runs the pending transaction straight away so the freshly created dialog window can be put
 * into immersive mode.
 */
package com.cyletra.libloadingview.loadingview;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ui.permission.PermissionNotice2Binding;

import java.nio.charset.StandardCharsets;

import util.DimensionUtils;

import viewmodel.NoticeViewModel;

public class NoticeFragmentDialog2 extends DialogFragment {

    public NoticeAcceptListener listener;
    public PermissionNotice2Binding binding;
    public NoticeViewModel viewModel;

    public String content;
    /**
     * -1 means no minimum height is applied.
     */
    public int minHeight = -1;
    public String html;
    public String message;

    public static NoticeFragmentDialog2 newInstance() {
        NoticeFragmentDialog2 dialog = new NoticeFragmentDialog2();
        // The arguments start empty, so the plain-text branch of onCreateView finds no content
        // unless a caller adds it.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public final void setImmersive(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public NoticeFragmentDialog2 setHtml(String html) {
        this.html = html;
        return this;
    }

    public NoticeFragmentDialog2 setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public NoticeFragmentDialog2 setListener(NoticeAcceptListener listener) {
        this.listener = listener;
        return this;
    }

    public NoticeFragmentDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermissionNotice2Binding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Unlike the first dialog, the message given to setMessage is handed to the view model
        // here, each time the view is created.
        viewModel.setMessage(message);

        viewModel.accepted.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // False values are ignored, so only a change to true reaches the listener.
                if (aBoolean) {
                    if (listener != null) {
                        listener.onAccept(getActivity(), NoticeFragmentDialog2.this);
                    }
                }

            }
        });

        if (content != null) {
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setText(content);
        }
        if (minHeight != -1) {
            binding.rlContent.setMinimumHeight(DimensionUtils.toPixels(minHeight));
        }


        if (html != null) {
            // The HTML is encoded as UTF-8 bytes and then as base64, and the mime type names the
            // charset, so non-ASCII text survives: "é" becomes bytes C3 A9, sent as "w6k=".
            String base64 = Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            binding.wbContent.loadData(base64, "text/html;charset=utf-8", "base64");
            binding.wbContent.setVisibility(View.VISIBLE);
        } else {
            // With the empty arguments from newInstance, getString returns null, which leaves the
            // text view empty.
            binding.contentText.setText(getArguments().getString("content"));
        }
        // The dialog ignores back press and outside touches; only code can dismiss it.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // show only schedules the transaction; running it now creates the dialog.
        manager.executePendingTransactions();
        if (getDialog() != null) {
            // The dialog's window is made non-focusable only while the immersive flags are
            // applied, then focus is restored.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            setImmersive(getDialog().getWindow().getDecorView());
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * The callback gets the host activity and this dialog, so it can act on and close it.
     */
    public interface NoticeAcceptListener {
        void onAccept(Activity activity, NoticeFragmentDialog2 dialog);
    }

}
