package datasource;

import com.md.cloud.business.bean.LoginInfo;

/**
 * Where the logged-in user's info is kept between launches.
 */
public interface LoginStore {
    /**
     * Callers take null as nobody logged in.
     */
    LoginInfo getLoginInfo();

    void saveLoginInfo(LoginInfo loginInfo);

    void clear();
}
