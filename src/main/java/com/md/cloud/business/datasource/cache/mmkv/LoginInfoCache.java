/*
 * Keeps a single LoginInfo under the key "loginInfo" in this class's own MMKV store. Reads check
 * the access token's expiry and drop the value once that expiry has passed.
 */
package com.md.cloud.business.datasource.cache.mmkv;

import com.md.cloud.business.bean.LoginInfo;

import datasource.LoginStore;

public class LoginInfoCache extends BaseKvCache implements LoginStore {
    @Override
    public LoginInfo getLoginInfo() {
        LoginInfo loginInfo = store.decodeParcelable("loginInfo", LoginInfo.class);
        // 清除过期数据
        if (loginInfo == null || isExpired(loginInfo.getAccessToken().getExpireTime())) {
            store.removeValueForKey("loginInfo");
            loginInfo = null;
        }
        return loginInfo;
    }

    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        store.encode("loginInfo", loginInfo);
    }

    @Override
    public void clear() {
        // Wipes every key in this class's store, not only "loginInfo".
        store.clearAll();
    }
}
