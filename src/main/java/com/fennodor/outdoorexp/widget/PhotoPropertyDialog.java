package com.fennodor.outdoorexp.widget;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennodor.outdoorexp.nite.R;

import app.bean.CounterSet;
import com.app.core.widget.PhotoPropertyClickListener;

/**
 * Abstract dialog with six filter buttons plus reset and ok, all sharing one click listener;
 * subclasses implement the clear and choose callbacks for a CounterSet.
 */
public abstract class PhotoPropertyDialog extends AlertDialog {
    public CounterSet propertyBean;
    public SelectTextView hdButton;
    public SelectTextView deerButton;
    public SelectTextView todayButton;
    public SelectTextView day3Button;
    public SelectTextView day7Button;
    public SelectTextView month1Button;

    public abstract void onPropertyCleared(CounterSet propertyBean);
    public abstract void onPropertyChosen(CounterSet propertyBean);


    public View.OnClickListener clickListener;

    protected PhotoPropertyDialog() {
        super(null);
    }

    public static void requireDialog(PhotoPropertyDialog dialog){
        if(null != dialog)
            throw null;
        else
            throw null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and touches outside both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must run before findViewById; the lookups below search this layout.
        setContentView(R.layout.layout_photo_property_dialog);
        // A single listener instance, built with this dialog, serves all eight clickable views.
        this.clickListener = new PhotoPropertyClickListener(this);
        // The layout must hold SelectTextView here, or the cast throws ClassCastException.
        this.hdButton = (SelectTextView) findViewById(R.id.hdButton);
        this.hdButton.setOnClickListener(clickListener);
        this.deerButton = (SelectTextView) findViewById(R.id.deerButton);
        this.deerButton.setOnClickListener(clickListener);
        this.todayButton  = (SelectTextView) findViewById(R.id.todayButton);
        this.todayButton.setOnClickListener(clickListener);
        this.day3Button  = (SelectTextView) findViewById(R.id.day3Button);
        this.day3Button.setOnClickListener(clickListener);
        this.day7Button  = (SelectTextView) findViewById(R.id.day7Button);
        this.day7Button.setOnClickListener(clickListener);
        this.month1Button  = (SelectTextView) findViewById(R.id.month1Button);
        this.month1Button.setOnClickListener(clickListener);
        //添加点击响应
        findViewById(R.id.reset).setOnClickListener(clickListener);
        findViewById(R.id.ok).setOnClickListener(clickListener);
        throw null;
    }

    @Override
    public void show() {
        super.show();
    }
}
