/*
 * Builds the list screen, then fetches the manual list once in onCreate while a waiting dialog is
 * shown. The request runs on the io scheduler, and the answer comes back on the main thread. There
 * it replaces the adapter's list, or shows the login-error dialog for code 2018; on failure it
 * only dismisses the dialog. Tapping a row passes the manual's URL and name to PDFViewerActivity
 * as extras.
 */
package com.fennodor.outdoorexp.core.main.account.manuals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.adapter.ManualsAdapter;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;
import com.fennodor.outdoorexp.model.ManualsListDataBean;
import com.fennodor.outdoorexp.nite.R;

import app.api.RetrofitHolder;
import app.store.SessionInfo;
import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

/**
 * The product manuals of the account's language; a tap opens the manual's PDF in PDFViewerActivity.
 */
public class ManualsListActivity extends BaseActivity {

    public ManualsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manuals_list);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.expression_acc_manuals);
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());
        // An anonymous subclass, so a row tap can start the viewer from this activity. The extra
        // keys must match the ones the viewer reads.
        adapter = new ManualsAdapter() {
            @Override
            public void onItemClick(ManualsListDataBean.ContentBean.ManualsBean manualsBean) {
                Intent intent = new Intent(ManualsListActivity.this, PDFViewerActivity.class);
                intent.putExtra("manualsUrl", manualsBean.getManualUrl());
                intent.putExtra("manualsName", manualsBean.getManualName());
                startActivity(intent);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        showWaitingDialog();
        // The arguments are the logged-in account, the fixed product name "NITEforce", the login
        // id and the device language, so the manuals follow the phone's language.
        RetrofitHolder.getApi().getProductManual(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId(), AppUtils.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManualsListDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the activity's disposable field.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ManualsListDataBean result) {
                        // The dialog is dismissed before any branch, so every answer clears it.
                        dismissWaitingDialog();
                        // 2018 is the code this screen treats as a login error.
                        if (result.getCode() == 2018) {
                            showLoginErrorDialog();
                        } else if (result.getContent() != null && result.getContent().getManualList() != null) {
                            // Clearing and then adding replaces the whole list;
                            // notifyDataSetChanged redraws every row.
                            adapter.manuals.clear();
                            adapter.manuals.addAll(result.getContent().getManualList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        // Only a failed host lookup gets a toast; other errors end with the dialog
                        // dismissed and nothing else.
                        if (e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
