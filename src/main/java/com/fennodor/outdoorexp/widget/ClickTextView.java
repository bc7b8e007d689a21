/*
 * Shows a text view in one of two states, choosing its text color and top drawable from the
 * enabled flag. The constructor reads the optional enableDrawable and disableDrawable attributes.
 * onAttachedToWindow and setEnableToUse both call updateTextColor and then applyCompoundDrawable,
 * so the view shows the current state once attached and again after every change through
 * setEnableToUse.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennodor.outdoorexp.nite.R;

public class ClickTextView extends AppCompatTextView{
    public Drawable enabledDrawable;
    public Drawable disabledDrawable;
    /**
     * Starts true in the constructor; assigning it directly changes nothing on screen until the
     * next refresh, while setEnableToUse repaints at once.
     */
    public boolean enabled;
    public ClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.enabled = true;
        // Each drawable stays null when its attribute is absent, and applyCompoundDrawable then
        // does nothing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickTextView);
        //获取这个属性中的值
        if(typedArray.hasValue(R.styleable.ClickTextView_enableDrawable)){
            this.enabledDrawable = typedArray.getDrawable(R.styleable.ClickTextView_enableDrawable);
        }
        if(typedArray.hasValue(R.styleable.ClickTextView_disableDrawable)){
            this.disabledDrawable = typedArray.getDrawable(R.styleable.ClickTextView_disableDrawable);
        }
        //使用完后，进行清理，避免占用内存
        typedArray.recycle();
    }

    public final void applyCompoundDrawable(){
        //不存在启用的drawable及没有挂起的drawable，则无法进行处理
        if(null == this.enabledDrawable || null == this.disabledDrawable){
            return;
        }
        if(this.enabled){
            // setCompoundDrawables uses whatever bounds the drawable already has, so they are set
            // here to its minimum size; the drawable goes in the top slot.
            this.enabledDrawable.setBounds(0 ,0,
                    this.enabledDrawable.getMinimumWidth(),
                    this.enabledDrawable.getMinimumHeight());
            this.setCompoundDrawables(null, this.enabledDrawable, null, null);
        }else {
            this.disabledDrawable.setBounds(0 ,0,
                    this.disabledDrawable.getMinimumWidth(),
                    this.disabledDrawable.getMinimumHeight());
            this.setCompoundDrawables(null, this.disabledDrawable, null, null);
        }
    }
    public final void updateTextColor(){
        // Both states use the same RGB; the disabled color only lowers alpha to 0x80, about half
        // opacity.
        if(this.enabled){
            this.setTextColor(0xFF222222);
        }else
            this.setTextColor(0x80222222);
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        this.updateTextColor(); //调用更新字体颜色的函数
        this.applyCompoundDrawable();//更新字体上的图标
    }

    /**
     * Changes only this class's flag and look; the view's own enabled state and clickability are
     * not touched.
     */
    public void setEnableToUse(boolean enableToUse){
        this.enabled = enableToUse;//修改enable属性
        this.updateTextColor();
        this.applyCompoundDrawable();
        this.postInvalidate(); //强制刷新界面
    }
}
