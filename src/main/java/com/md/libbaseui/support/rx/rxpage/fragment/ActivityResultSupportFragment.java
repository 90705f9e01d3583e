/*
 * AndroidX fragment that streams every activity result it receives into a lazily made
 * PublishSubject, which completes only when the fragment is destroyed.
 */
package com.md.libbaseui.support.rx.rxpage.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import activityresult.ActivityResultInfo;

public class ActivityResultSupportFragment extends Fragment {
    public PublishSubject<ActivityResultInfo> resultSubject;
    public Subject<ActivityResultInfo> getResultSubject(){
        // Made on first use, so subscribers should call this before the result arrives; a
        // PublishSubject gives late subscribers no earlier items.
        if (resultSubject == null){
            resultSubject = PublishSubject.create();
        }
        return resultSubject;
    }

    public void dispatchResult(ActivityResultInfo resultInfo){
        getResultSubject().onNext(resultInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultInfo resultInfo = new ActivityResultInfo(requestCode, resultCode, data);
        dispatchResult(resultInfo);
    }

    @Override
    public void onDestroy() {
        // After completion the field is cleared, so a later getResultSubject call makes a new
        // subject.
        if (resultSubject != null){
            resultSubject.onComplete();
            resultSubject = null;
        }
        super.onDestroy();
    }
}
