/*
 * Shows a camera preview with a shutter button and, for types "2" and "3", an overlay image on the
 * framing rectangle. A tap on the button asks the surface view to take a picture. The surface view
 * reports the saved file path through its listener. That listener hands the path back to the
 * hosting activity as its result, posts a matching ScannerEvent on the default EventBus and closes
 * the activity.
 */
package com.pritelio.webview.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.activity.ScannerEvent;
import com.pritelio.R;

import de.greenrobot.event.EventBus;

public class MCamerFragment extends Fragment {

    public CameraSurfaceView mCameraSurfaceView;
    public TextView button;
    public CameraTopRectView rectOnCamera;

    /**
     * Stores the label under the "label" argument key; onCreateView does not read it.
     */
    public static MCamerFragment newInstance(String label) {
        Bundle arguments = new Bundle();
        arguments.putString("label", label);
        MCamerFragment tab = new MCamerFragment();
        tab.setArguments(arguments);
        return tab;
    }

    public MCamerFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null root, so it is not attached to container here; the
        // returned view is what gets shown.
        View v = inflater.inflate(R.layout.fragment_mcamer, null);
        button = v.findViewById(R.id.takePic);
        mCameraSurfaceView = v.findViewById(R.id.cameraSurfaceView);
        rectOnCamera = v.findViewById(R.id.rectOnCamera);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   mCameraSurfaceView.takePicture();
            }
        });



        // Read from the hosting activity's launch intent and captured by the picture callback
        // below. For "2" the overlay gets icon_id_avatar with code 2, and for "3" icon_id_sprc
        // with code 3; any other value leaves the overlay as laid out.
        final String type = getActivity().getIntent().getStringExtra("type");
        if (type.equals("2")) {
            rectOnCamera.setImage(R.drawable.icon_id_avatar, Integer.parseInt(type));
        } else if (type.equals("3")) {
            rectOnCamera.setImage(R.drawable.icon_id_sprc, Integer.parseInt(type));
        }

        // Runs once a picture is saved: sets result code RESULT_OK with the path, posts the
        // event matching the type, then finishes the activity.
        mCameraSurfaceView.setOnPathChangedListener(path -> {
            Intent intent = new Intent();
            intent.putExtra("path", path);
            getActivity().setResult(Activity.RESULT_OK, intent);
            if (type.equals("2")) {
                EventBus.getDefault().post(new ScannerEvent(ScannerEvent.Event.CARDSCANNER, path));
            } else if (type.equals("3")) {
                EventBus.getDefault().post(new ScannerEvent(ScannerEvent.Event.HOSPITALSCANNER, path));
            }
            getActivity().finish();
        });

        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
