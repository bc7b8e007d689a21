/*
 * Shows a small action menu over a photo and hands the chosen action back to the
 * SnapPhotoViewerActivity that hosts it. onCreate reads the integer arguments "state" and
 * "snapType". onCreateView then inflates the layout, binds the five ClickTextView buttons, picks
 * which of original and requestHD is visible, and flags which buttons are usable from those two
 * values. onViewClicked turns a tap into either a new OriginalListActivity or a call to the
 * activity's own onViewClicked with one of that activity's layout views, then dismisses.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.core.activity.OriginalListActivity;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.ClickTextView;

public class SnapDialog extends DialogFragment {
    @BindView(R.id.original)
    public ClickTextView original;
    @BindView(R.id.requestHD)
    public ClickTextView requestHD;
    @BindView(R.id.delete)
    public ClickTextView delete;
    @BindView(R.id.detail)
    public ClickTextView detail;
    @BindView(R.id.share)
    public ClickTextView share;
    /**
     * Read from arguments in onCreate. When snapType is not 1 it picks one of four button setups,
     * and any value other than 0, 1 or 2 takes the last one.
     */
    public int state;
    /**
     * A value of 1 overrides state: requestHD is shown but not usable, and only delete and detail
     * are usable.
     */
    public int snapType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay 0, so the dialog takes the state 0 setup, with
        // requestHD, delete and detail usable.
        if (getArguments() != null) {
            state = getArguments().getInt("state");
            snapType = getArguments().getInt("snapType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.snapdialog_layout, container, false);
        ButterKnife.bind(this, view);
        Log.d("SnapDialog", "initButtonState: state:"+state);
        if (snapType == 1) {
            original.setVisibility(View.GONE);
            requestHD.setVisibility(View.VISIBLE);
            delete.setEnableToUse(true);
            original.setEnableToUse(false);
            requestHD.setEnableToUse(false);
        } else {
            // Only one of original and requestHD is visible at a time: states 0 and 1 show
            // requestHD, while state 2 and every other value show original.
            if (state == 0) {
                original.setVisibility(View.GONE);
                requestHD.setVisibility(View.VISIBLE);
                delete.setEnableToUse(true);
                original.setEnableToUse(false);
                requestHD.setEnableToUse(true);
            } else if (state == 1) {
                original.setVisibility(View.GONE);
                requestHD.setVisibility(View.VISIBLE);
                requestHD.setEnableToUse(false);
                delete.setEnableToUse(false);
                original.setEnableToUse(false);
            } else if (state == 2) {
                original.setVisibility(View.VISIBLE);
                requestHD.setVisibility(View.GONE);
                delete.setEnableToUse(true);
                original.setEnableToUse(true);
                requestHD.setEnableToUse(false);
            } else {
                original.setVisibility(View.VISIBLE);
                requestHD.setVisibility(View.GONE);
                delete.setEnableToUse(false);
                original.setEnableToUse(false);
                requestHD.setEnableToUse(false);
            }
        }
        // These are set after the branches, so detail is usable and share is not in every case.
        detail.setEnableToUse(true);
        share.setEnableToUse(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    /**
     * An enabled action runs the viewer's own menu action (original opens the HD gallery) and
     * dismisses the dialog. A tap on a disabled view leaves the dialog open. share has no case and
     * falls to default.
     */
    @OnClick({R.id.original, R.id.requestHD, R.id.delete, R.id.detail, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.original:
                // Opening OriginalListActivity needs only a Context, unlike the other cases, which
                // call into the host activity.
                if (original.enabled) {
                    startActivity(new Intent(getContext(), OriginalListActivity.class));
                    dismiss();
                }
                break;
            case R.id.requestHD:
                // The cast throws ClassCastException unless the dialog is shown from a
                // SnapPhotoViewerActivity. The view passed on is looked up in that activity's
                // layout, not in the dialog's.
                if (requestHD.enabled) {
                    ((SnapPhotoViewerActivity) getActivity()).onViewClicked(getActivity().findViewById(R.id.applyHDLayout));
                    dismiss();
                }
                break;
            case R.id.delete:
                if (delete.enabled) {
                    ((SnapPhotoViewerActivity) getActivity()).onViewClicked(getActivity().findViewById(R.id.deleteLayout));
                    dismiss();
                }
                break;
            case R.id.detail:
                if (detail.enabled) {
                    ((SnapPhotoViewerActivity) getActivity()).onViewClicked(getActivity().findViewById(R.id.detailLayout));
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
