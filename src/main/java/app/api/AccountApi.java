package app.api;

import com.md.cloud.business.bean.LoginInfo;

import io.reactivex.Observable;

/**
 * Every call returns an Observable except logout, which returns nothing.
 */
public interface AccountApi {


    Observable<LoginInfo> login(String name, String password);

    Observable<Object> updateAccount(String account, String oldPassword, String newPassword);

    Observable<LoginInfo> getLoginInfo();

    void logout();
}
