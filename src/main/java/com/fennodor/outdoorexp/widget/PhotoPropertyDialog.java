/*
 * Holds the filter dialog whose buttons mirror the fields of propertyBean. onCreate inflates the
 * layout, gives every button one PhotoPropertyClickListener built with this dialog, and then
 * paints the two flags and the day range from the bean. The button fields stay null until onCreate
 * runs, which happens when the dialog is first created or shown. showDayRange takes the dialog as
 * an argument and repaints the four range buttons from the bean's current dayRange.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennodor.outdoorexp.nite.R;

import app.bean.PhotoPropertyBean;
import com.app.core.widget.PhotoPropertyClickListener;

/**
 * Abstract dialog with six filter buttons plus reset and ok, all sharing one click listener;
 * subclasses implement the clear and choose callbacks for a PhotoPropertyBean.
 */
public abstract class PhotoPropertyDialog extends AlertDialog {
    /**
     * Created with the dialog, so a fresh dialog starts from the bean's default values; onCreate
     * and showDayRange both read this same instance.
     */
    public PhotoPropertyBean propertyBean = new PhotoPropertyBean();
    public SelectTextView hdButton;
    public SelectTextView deerButton;
    public SelectTextView todayButton;
    public SelectTextView day3Button;
    public SelectTextView day7Button;
    public SelectTextView month1Button;

    public abstract void onPropertyCleared(PhotoPropertyBean propertyBean);
    public abstract void onPropertyChosen(PhotoPropertyBean propertyBean);


    public View.OnClickListener clickListener;

    protected PhotoPropertyDialog(Context context) {
        super(context);
    }

    /**
     * Shows the bean's dayRange on the four range buttons: only the one with that code is selected.
     */
    public static void showDayRange(PhotoPropertyDialog dialog){
        // Needs onCreate to have run, since the buttons are found there; a dayRange outside 1 to 4
        // leaves all four unselected.
        if(null != dialog) {
            dialog.todayButton.setSelectFlag(dialog.propertyBean.dayRange == 1);
            dialog.day3Button.setSelectFlag(dialog.propertyBean.dayRange == 2);
            dialog.day7Button.setSelectFlag(dialog.propertyBean.dayRange == 3);
            dialog.month1Button.setSelectFlag(dialog.propertyBean.dayRange == 4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.layout_photo_property_dialog);
        // One listener object serves all eight buttons and is given this dialog.
        this.clickListener = new PhotoPropertyClickListener(this);
        this.hdButton = findViewById(R.id.hdButton);
        this.hdButton.setOnClickListener(clickListener);
        this.deerButton = findViewById(R.id.deerButton);
        this.deerButton.setOnClickListener(clickListener);
        this.todayButton  = findViewById(R.id.todayButton);
        this.todayButton.setOnClickListener(clickListener);
        this.day3Button  = findViewById(R.id.day3Button);
        this.day3Button.setOnClickListener(clickListener);
        this.day7Button  = findViewById(R.id.day7Button);
        this.day7Button.setOnClickListener(clickListener);
        this.month1Button  = findViewById(R.id.month1Button);
        this.month1Button.setOnClickListener(clickListener);
        //添加点击响应
        findViewById(R.id.reset).setOnClickListener(clickListener);
        findViewById(R.id.ok).setOnClickListener(clickListener);
        // The buttons start from the bean's values.
        hdButton.setSelectFlag(propertyBean.hdFlag == 1);
        deerButton.setSelectFlag(propertyBean.deerFlag == 1);
        showDayRange(this);
    }

    @Override
    public void show() {
        super.show();
    }
}
