/*
 * Account home screen: it inflates the account layout and lets ButterKnife wire five rows to one
 * click handler. The handler switches on the clicked view's id. It opens the manuals list, the
 * order history (PaymentActivity with "type" 2), the account screen or the about screen, or it
 * shows a logout confirmation dialog. Confirming logout writes islogin=false through the
 * preferences editor it inherits, then calls the inherited logout().
 */
package com.fennodor.outdoorexp.core.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.activity.PaymentActivity;
import com.fennodor.outdoorexp.core.activity.about.AboutActivity;
import com.fennodor.outdoorexp.core.main.account.manuals.ManualsListActivity;
import com.fennodor.outdoorexp.nite.R;

import app.store.SessionInfo;

import customdialog.CustomDialog;

/**
 * 账户主页
 */

public class AccountMainFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_account_main, container, false);
        // Binding must follow inflation, because the click targets are looked up inside this view;
        // every id listed in @OnClick must exist in the layout or binding throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.deviceManuals, R.id.orderHistory, R.id.logoutButton, R.id.resetPassword, R.id.about})
    public void onViewClicked(View view) {
        // Ids outside the listed cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.deviceManuals://说明书
                Intent manuals = new Intent(this.getContext(), ManualsListActivity.class);
                this.getContext().startActivity(manuals);
                break;
            case R.id.orderHistory://订单历史
                Intent payment = new Intent(this.getContext(), PaymentActivity.class);
                // The int extra "type" with value 2 is the only data handed to PaymentActivity.
                payment.putExtra("type", 2);
                this.getContext().startActivity(payment);
                break;
            case R.id.logoutButton://退出登录
                CustomDialog.CustomDialogBuilder customDialogBuilder =
                        new CustomDialog.CustomDialogBuilder(this.getContext());
                // The dialog_login layout is reused for this prompt, so it must contain tv_text,
                // bt_ok and bt_cancel; a missing id makes the findViewById calls below return null
                // and the next call on it crash.
                customDialogBuilder.setLayout(R.layout.dialog_login);
                final CustomDialog dialog = customDialogBuilder.show();
                TextView tv_text = dialog.findViewById(R.id.tv_text);
                tv_text.setText(R.string.expression_acc_sure_logout);
                dialog.findViewById(R.id.bt_ok).setOnClickListener(v -> {
                    // commit() writes synchronously, so the flag is already false when logout()
                    // runs.
                    preferencesEditor.putBoolean("islogin", false);
                    preferencesEditor.commit();
                    logout();
                    dialog.dismiss();
                });
                // Cancel only closes the dialog; the stored login flag is left untouched.
                dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> dialog.dismiss());
                break;
            case R.id.resetPassword://重置密码
                Intent setting = new Intent(getContext(), MyAccountActivity.class);
                // SessionInfo.INSTANCE.email is sent as the account to show; MyAccountActivity
                // copes with it being absent or empty.
                setting.putExtra("account", SessionInfo.INSTANCE.email);
                getContext().startActivity(setting);
                break;
            case R.id.about://关于
                Intent about = new Intent(this.getContext(), AboutActivity.class);
                this.getContext().startActivity(about);
                break;
        }
    }
}
