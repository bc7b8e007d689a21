/*
 * Handles any error from a first-step registration stream by closing the waiting dialog and
 * showing the network_bad toast, whatever the throwable's type.
 */
package app.register;

import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.functions.Consumer;

public class RegisterStep1ErrorConsumer implements Consumer<Throwable> {
    public final RegisterStep1Activity activity;

    public RegisterStep1ErrorConsumer(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.dismissWaitingDialog();
        activity.showToast(R.string.network_bad);
    }
}
