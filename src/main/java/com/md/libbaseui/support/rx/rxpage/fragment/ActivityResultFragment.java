/*
 * Platform fragment that hands one activity result to a PublishSubject set by its caller:
 * onActivityResult wraps the request code, result code and intent, and deliverResult emits that,
 * completes the subject and drops it.
 */
package com.md.libbaseui.support.rx.rxpage.fragment;

import android.app.Fragment;
import android.content.Intent;

import io.reactivex.subjects.PublishSubject;

import activityresult.ActivityResultInfo;

public class ActivityResultFragment extends Fragment {

    public PublishSubject<ActivityResultInfo> resultSubject;

    public void deliverResult(ActivityResultInfo resultInfo) {
        // With no subject set the result is dropped; clearing the field after completion means
        // only the first result is sent.
        if (resultSubject != null) {
            resultSubject.onNext(resultInfo);
            resultSubject.onComplete();
            resultSubject = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        deliverResult(new ActivityResultInfo(requestCode, resultCode, data));
    }

    @Override
    public void onDestroy() {
        if (resultSubject != null) {
            resultSubject.onComplete();
            resultSubject = null;
        }
        super.onDestroy();
    }
}
