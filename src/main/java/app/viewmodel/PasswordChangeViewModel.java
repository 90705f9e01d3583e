/*
 * Holds a password change form as LiveData fields, checks them, and sends the change through the
 * login repository. validatePasswords writes its reason to message on failure, and changePassword
 * sends the current values as they stand. So the caller runs validation first and subscribes the
 * result to a lifecycle-bound observer.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.registry.Repositories;
import callback.BaseObserver;
import rxscope.ScopeBinder;

public class PasswordChangeViewModel extends ViewModel {
    public MutableLiveData<String> oldPassword = new MutableLiveData<>();
    public MutableLiveData<String> newPassword = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    public MutableLiveData<Integer> passwordMinLength = new MutableLiveData<>(8);


    /**
     * Checks run in order (old, new, confirm non-empty, then match) and stop at the first failure,
     * so message holds only that check's text; setValue needs the main thread.
     */
    public boolean validatePasswords() {

        if (TextUtils.isEmpty(oldPassword.getValue())) {
            message.setValue("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newPassword.getValue())) {
            message.setValue("新密码不能为空");
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword.getValue())) {
            message.setValue("确认密码不能为空");
            return false;
        }

        String npw = newPassword.getValue();
        String ncpw = confirmPassword.getValue();
        // Both values are non-empty here, so ncpw is not null; new "abc12345" with confirm
        // "abc1234" sets the mismatch text and returns false.
        if (!ncpw.equals(npw)) {
            message.setValue("密码不一致");
            return false;
        }

        return true;
    }

    public String getMessage() {
        return message.getValue();
    }

    public void changePassword(LifecycleOwner owner, BaseObserver<Object> callback, String account) {

        // Sends the current field values unchecked; call validatePasswords first. The result goes
        // to callback, bound to owner through ScopeBinder.
        Repositories.getLoginRepository().updateAccount(account, oldPassword.getValue(), newPassword.getValue()).as(ScopeBinder.bind(owner)).subscribe(callback);

    }


    /**
     * Posts through setValue, so it must be called on the main thread.
     */
    public void setMessage(String text) {
        message.setValue(text);
    }
}
