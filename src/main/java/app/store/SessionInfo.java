package app.store;

/**
 * 用于存放当前App的用户信息
 */
public class SessionInfo {
    /**
     * Accessors lock on INSTANCE, but the fields are public, so direct reads and writes skip that
     * lock.
     */
    public static final SessionInfo INSTANCE = new SessionInfo();
    public String nick;
    public String account;
    public String extra;

    // 获得登陆帐号
    public synchronized String getAccount() {
        return account;
    }

    // 获取用户昵称
    public synchronized String getNick() {
        return nick;
    }

    // 设置登陆帐号
    public synchronized void setAccount(String account) {
        this.account = account;
    }

    //设置用户昵称
    public synchronized void setNick(String nick) {
        this.nick = nick;
    }
}
