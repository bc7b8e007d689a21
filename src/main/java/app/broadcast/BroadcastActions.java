/*
 * Intent action strings for app-wide broadcasts, each built by putting the app's package name in
 * front of a fixed suffix. All are computed when the class first loads, so APP.context must
 * already be non-null by then or class initialization fails.
 */
package app.broadcast;

import com.fennodor.outdoorexp.APP;

public class BroadcastActions {

    /**
     * No separator is added: for package name p the action is p followed directly by the suffix,
     * such as pcom.update.snap.state.
     */
    public static final String UPDATE_SNAP_STATE = APP.context.getPackageName() + "com.update.snap.state";
    public static final String UPDATE_SNAP_PHOTO = APP.context.getPackageName() + "com.update.snap.photo";
    public static final String UPDATE_SNAP_INIT_PHOTO = APP.context.getPackageName() + "com.update.snap.init.photo";
    public static final String UPDATE_SNAP_CANCEL = APP.context.getPackageName() + "com.update.snap.cancel";
    public static final String DELETE_SNAP_PHOTO = APP.context.getPackageName() + "com.delete.snap.photo";
    public static final String DELETE_DEVICE = APP.context.getPackageName() + "com.delete.device";
    public static final String DOWNLOAD_SNAP_PHOTO = APP.context.getPackageName() + "com.download.snap.photo";
    public static final String UPDATE_DEVICE = APP.context.getPackageName() + "com.update.device";
    
    public static final String UPDATE_DEVICE_NICK = APP.context.getPackageName() + "com.update.devicenick";
    public static final String UPDATE_LOGIN_ACCOUNT = APP.context.getPackageName() + "com.update.login.account";
    public static final String LOGIN_OUT = APP.context.getPackageName() + "com.login.out";
    /**
     * These two are assigned in the static block below rather than inline, with the same
     * package-plus-suffix result.
     */
    public static final String RESET_FILTER;
    public static final String RESET_FILTER_UN;

    static {
        RESET_FILTER = APP.context.getPackageName() + "com.reset.filter";
        RESET_FILTER_UN = APP.context.getPackageName() + "com.reset.filter.un";
    }
}
