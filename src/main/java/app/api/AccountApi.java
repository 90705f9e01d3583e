package app.api;

import com.md.cloud.business.bean.LoginInfo;

import call.ApiCall;

/**
 * Every call returns an ApiCall except logout, which returns nothing.
 */
public interface AccountApi {


    ApiCall<LoginInfo> login(String name, String password);

    ApiCall<Object> updateAccount(String name, String nikeName, String password);

    ApiCall<LoginInfo> getLoginInfo();

    void logout();
}
