/*
 * Single shared holder of the signed-in user's account, login id and email; the accessors lock on
 * the instance, but the public fields can also be read or written directly without that lock.
 */
package app.store;

/**
 * 用于存放当前App的用户信息
 */
public class SessionInfo {
    public static final SessionInfo INSTANCE = new SessionInfo();
    public String userAccount;
    public String loginId;
    public String email;

    // 获得登录id
    public synchronized String getLoginId() {
        return loginId;
    }

    // 获取用户帐号
    public synchronized String getUserAccount() {
        return userAccount;
    }

    // 设置登录id
    public synchronized void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    //设置用户帐号
    public synchronized void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
