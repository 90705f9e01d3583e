/*
 * Shows a non-cancelable notice dialog whose acceptance is tracked in a fragment-scoped
 * NoticeViewModel. onCreateView inflates the binding, attaches the view model and observes its
 * accepted value, calling the listener whenever it turns true. It then fills in optional checkbox
 * text and minimum height, and shows either HTML in a web view or the plain text stored by
 * newInstance. The public fields content, minHeight and html are only read in onCreateView, so
 * they must be set before the view is created. show runs the pending transaction at once so the
 * new dialog's window can be switched to immersive mode.
 */
package com.cyletra.libloadingview.loadingview;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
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

import app.ui.permission.PermissionNoticeBinding;

import util.DimensionUtils;

import viewmodel.NoticeViewModel;

public class NoticeFragmentDialog extends DialogFragment {

    public NoticeAcceptListener listener;

    public PermissionNoticeBinding binding;
    public NoticeViewModel viewModel;

    public String content;
    public int minHeight = -1;
    public String html;

    public static NoticeFragmentDialog newInstance(String content) {
        NoticeFragmentDialog dialog = new NoticeFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        return dialog;
    }


    public final void setImmersive(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags hide the status and navigation bars and lay content out behind them;
            // sticky immersive lets swiped-in bars hide again. Older versions are left unchanged.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns false until onCreateView has created the view model.
     */
    public boolean isAccepted() {
        if (viewModel != null && viewModel.accepted != null) {
            return viewModel.accepted.getValue();
        }
        return false;
    }

    /**
     * Needs the view model from onCreateView; passing true notifies the observer and so the
     * listener.
     */
    public void setAccepted(boolean accepted) {
        viewModel.accepted.setValue(accepted);
    }


    public NoticeFragmentDialog setListener(NoticeAcceptListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermissionNoticeBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        viewModel.accepted.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // False values are ignored, so only a change to true reaches the listener.
                if (aBoolean) {
                    if (listener != null) {
                        listener.onAccept(getActivity(), NoticeFragmentDialog.this);
                    }
                }

            }
        });

        if (content != null) {
            binding.checkBox.setVisibility(View.VISIBLE);
            binding.checkBox.setText(content);
        }
        // -1 leaves the layout's own minimum; other values go through DimensionUtils.toPixels.
        if (minHeight != -1) {
            binding.rlContent.setMinimumHeight(DimensionUtils.toPixels(minHeight));
        }

        if (html != null) {
            // With a null encoding the WebView does not base64-decode the data, whereas
            // NoticeFragmentDialog2 encodes it first.
            binding.wbContent.loadData(html, "text/html", null);
            binding.wbContent.setVisibility(View.VISIBLE);
        } else {
            // Reads the text newInstance put in the arguments.
            binding.contentText.setText(getArguments().getString("content"));
        }
        // Back press and outside touches cannot close the dialog; it must be dismissed by code,
        // for example from the accept listener, which receives the dialog.
        setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // show only schedules the transaction; running it now creates the dialog.
        manager.executePendingTransactions();
        if (getDialog() != null) {
            // The dialog's window is briefly made non-focusable while the immersive flags are
            // applied, then made focusable again.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            setImmersive(getDialog().getWindow().getDecorView());
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * The callback gets the host activity from getActivity and this dialog, so it can act on and
     * close it.
     */
    public interface NoticeAcceptListener {
        void onAccept(Activity activity, NoticeFragmentDialog dialog);
    }

}
