/*
 * Implements account operations over a remote user API and a local login store, and clears a
 * web-app cache on logout and after a normal login. login sends the credentials. On success it
 * stores either a list of child accounts or the returned user, token and permissions, then returns
 * what it stored. getLoginInfo reads that stored state back lazily and fails when no usable user
 * is stored, so it depends on an earlier login.
 */
package repository;

import android.util.Log;

import com.md.cloud.business.bean.LoginInfo;
import com.md.cloud.business.datasource.api.bean.LoginRespBody;
import com.md.cloud.business.datasource.api.error.ApiException;
import com.md.cloud.business.exception.LoginInfoInvalidException;

import java.util.ArrayList;

import datasource.WebAppDataSource;

import datasource.LoginStore;

import datasource.api.UserApi;

import app.api.AccountApi;

import io.reactivex.Observable;

import request.LoginRequestBody;

import rx.RxSchedulers;

public class LoginRepositoryImpl implements AccountApi {

    public final UserApi authApi;
    public final LoginStore loginStore;
    public final WebAppDataSource cache;

    public LoginRepositoryImpl(UserApi authApi, LoginStore loginStore, WebAppDataSource cache) {
        this.authApi = authApi;
        this.loginStore = loginStore;
        this.cache = cache;
    }



    @Override
    public Observable<LoginInfo> getLoginInfo() {
        // fromCallable delays the store read until subscription. A null info or an empty user id
        // turns into a LoginInfoInvalidException error. No scheduler transformer is applied here,
        // so the read runs on the subscribing thread.
        return Observable.fromCallable(() -> {
            LoginInfo loginInfo = loginStore.getLoginInfo();
            if(loginInfo == null || android.text.TextUtils.isEmpty(loginInfo.getLoginUser().getId())){
                throw new LoginInfoInvalidException();
            }
            return loginInfo;
        });
    }

    @Override
    public Observable<Object> updateAccount(String account, String oldPassword, String newPassword) {
        // Forwards the call to the remote API with the shared scheduler transformer and leaves
        // local state untouched.
        return authApi.updateAccount(account,oldPassword,newPassword).compose(RxSchedulers.transformer());
    }

    @Override
    public void logout() {
        // Clears the stored login first and then the web-app cache. Nothing is sent to the server.
        loginStore.clear();
        cache.clear();
    }


    @Override
    public Observable<LoginInfo> login(String accountName, String password) {

        // Besides the account name and password, the request body is built with two fixed string
        // values.
        return authApi.login(new LoginRequestBody(accountName, password, "cloud-rbac", "acvb").build())
                .map(loginRespBody -> {
                    if (loginRespBody.isSuccess()) {
                        // With child accounts, only their login names and organizations are stored
                        if(loginRespBody.getChildrenUsers() != null){
                            // Both lists are filled in the same loop, so index i in each refers to
                            // the same child account.
                            ArrayList<String> childrenUsers = new ArrayList<>();
                            ArrayList<String> childrenOrg = new ArrayList<>();
                            for (int i = 0; i < loginRespBody.getChildrenUsers().size(); i++) {
                                childrenUsers.add(loginRespBody.getChildrenUsers().get(i).getLoginName());
                                childrenOrg.add(loginRespBody.getChildrenUsers().get(i).getOrgName());
                            }
                            // This branch saves and returns the child-account info directly,
                            // without saveLoginInfo, so the web-app cache is not cleared on this
                            // path.
                            LoginInfo loginInfo = new LoginInfo(childrenUsers, childrenOrg, null);
                            loginStore.saveLoginInfo(loginInfo);
                            return loginInfo;
                        }else {
                            saveLoginInfo(loginRespBody);
                        }
                    } else {
                        // An unsuccessful response becomes an ApiException with code "-1" and the
                        // server message, which ends the stream with an error.
                        throw new ApiException("-1", loginRespBody.getMessage());
                    }
                    // Reached only after saveLoginInfo, so it returns the info that was just
                    // written.
                    return loginStore.getLoginInfo();
                })
                .compose(RxSchedulers.transformer());

    }

    /**
     * Builds login info from the response's user, access token and permissions, overwrites its
     * token with the getTodoAddress value, saves it and then clears the web-app cache.
     */
    public final void saveLoginInfo(LoginRespBody loginRespBody) {
        LoginInfo loginInfo = new LoginInfo(loginRespBody.getUser(),
                loginRespBody.getAccessToken(),
                loginRespBody.getPermission());
        loginInfo.setToken(loginRespBody.getTodoAddress());
        Log.d("TAG", "tryAutoLogin111: login info saved");
        loginStore.saveLoginInfo(loginInfo);

        // Clearing after the save means nothing cached before this login remains in the web-app
        // cache.
        cache.clear();

    }
}
