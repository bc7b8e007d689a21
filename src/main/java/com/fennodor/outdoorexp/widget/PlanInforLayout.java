/*
 * Displays a service plan on one of three cards inflated up front: one with usage counts, one
 * without, and an error card. The constructor looks up the text and image views once and attaches
 * the with-card view. updatePlanInfo is the public entry point: it swaps the card when the type
 * changes, writes the membership line, passes the second expiry to setType2_expiresTime for the
 * card without counts, and fills the deadline and count views of the other card. Both cards are
 * written on every call, whichever one is attached.
 */
package com.fennodor.outdoorexp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.nite.R;

import core.util.text.format.date.DateUtils;

public class PlanInforLayout extends FrameLayout {
    /**
     * Layout codes used by setLayout; updatePlanInfo's type argument is compared with these
     * values.
     */
    private static final int emptyLayout = 0;
    private static final int withCardLayout = 1;
    private static final int unkonwLayout = -1;
    private static final int noCardLayout = 2;
    /**
     * Holds the code of the card now attached, so updatePlanInfo can skip re-adding the same card.
     */
    public int layoutType = emptyLayout;
    public View withCardView;
    public View withoutCardView;
    public View errorCardView;

    public TextView serviceNameView;
    public TextView noCardDeadline;

    public TextView deadlineTitle;
    public TextView deadlineValue;
    public ImageView deadlineImage;

    public TextView totalValue;
    public TextView remainingValue;

    public ImageView remainingImage;

    public PlanInforLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the XML root's layout_ attributes are dropped and addView
        // gives each card FrameLayout's default params.
        withCardView = inflater.inflate(R.layout.with_card_layout,null);
        withoutCardView = inflater.inflate(R.layout.with_out_card_layout,null);
        errorCardView = inflater.inflate(R.layout.error_card_layout2,null);

        //Type 2
        serviceNameView = withoutCardView.findViewById(R.id.tv_serviceName);
        noCardDeadline =  withoutCardView.findViewById(R.id.tv_deadline);

        //Type 1
        deadlineTitle = withCardView.findViewById(R.id.deadlineTitle);
        deadlineValue = withCardView.findViewById(R.id.deadlineValue);
        deadlineImage = withCardView.findViewById(R.id.deadlineImage);

        totalValue = withCardView.findViewById(R.id.totalValue);
        remainingValue = withCardView.findViewById(R.id.remainingValue);
        remainingImage =  withCardView.findViewById(R.id.remainingImage);

        setLayout(withCardLayout);
    }

    /**
     * removeAllViews first keeps at most one card attached; emptyLayout and any unlisted type leave
     * the frame empty.
     */
    private void setLayout(int type){
        layoutType = type;
        removeAllViews();
        switch (layoutType){
            case emptyLayout:
                break;
            case withCardLayout:
                addView(withCardView);
                break;
            case noCardLayout:
                addView(withoutCardView);
                break;
            case unkonwLayout:
                addView(errorCardView);
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    private void setType2_expiresTime(String provides_expires_time){
        // Unparsable text counts as 0 milliseconds, the epoch, both for the date shown and for
        // dis.
        long provides_expires = 0;
        try {
            provides_expires = Long.parseLong(provides_expires_time);
        }catch (NumberFormatException e){
            provides_expires = 0;
        }
        // Milliseconds left until expiry, negative once it has passed; for example, expiry two
        // days from now gives 172800000, which lands in the under-3-days branch.
        long dis = provides_expires - System.currentTimeMillis();
        String deviceExpires = APP.context.getString(R.string.expression_device_deadline)+ " " +
                "\n"+
                DateUtils.formatTime(provides_expires,"yyyy-MM-dd");
        noCardDeadline.setText(deviceExpires);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) serviceNameView.getLayoutParams();
        // The literal string "0" is the non-member case: the name runs to the parent's right edge,
        // the deadline line is hidden, and the upgrade prompt is added. The test reads the raw
        // text, so "00" or unparsable text also parse to 0 but fall into the time branches below.
        if("0".equals(provides_expires_time)){
            if("1638691445458".equals(provides_expires_time)){
                Log.d("Logg","0");
            }
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            // UNSET drops the other right-edge constraint so only one
            // applies.
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            serviceNameView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_ycc1),
                    null,null,null);
            serviceNameView.setText(APP.context.getString(R.string.expression_device_service_name) + " " + APP.context.getString(R.string.expression_device_non_member) + "\n" +
                    APP.context.getString(R.string.expression_device_upgrade));
            noCardDeadline.setVisibility(GONE);
        }else if(dis<518400000){
            if("1638691445458".equals(provides_expires_time)){
                Log.d("Logg","1");
            }
            // Both right-edge constraints are set so that only the guideLine one applies.
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = R.id.guideLine;
            serviceNameView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_ycc1),
                    null,null,null);
            serviceNameView.setVisibility(VISIBLE);
            if(dis<259200000){
                if("1638691445458".equals(provides_expires_time)){
                    Log.d("Logg","2");
                }
                noCardDeadline.setVisibility(VISIBLE);
                noCardDeadline.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_rl_3),
                        null,null,null);
            }else {
                noCardDeadline.setVisibility(VISIBLE);
                noCardDeadline.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_rl_2),
                        null,null,null);
            }
        }else {
            if("1638691445458".equals(provides_expires_time)){
                Log.d("Logg","4");
            }
            // More than 6 days left: the deadline is shown with icon_rl_1, and the name uses the
            // same guideLine constraint as the branch above.
            noCardDeadline.setVisibility(VISIBLE);
            serviceNameView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_ycc1),
                    null,null,null);
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = R.id.guideLine;
            serviceNameView.setVisibility(VISIBLE);
            noCardDeadline.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_rl_1),
                    null,null,null);
        }
        // The constraints changed above take effect only through this call, which also requests a
        // new layout.
        serviceNameView.setLayoutParams(layoutParams);

    }
    /**
     * monthType values other than 0, 1 and 2 leave the service name text as it was.
     * setType2_expiresTime runs afterwards, and its "0" case overwrites this text.
     */
    public void updatePlanInfo(int type, int monthType,String expiresDataTime, String total, float remainingValuePercentage, String provides_expires_time){
        //monthType 0：不是会员 1：月会员 2：季度会员
        if(type != layoutType){
            setLayout(type);
        }
        if(monthType == 1){
            serviceNameView.setText(APP.context.getString(R.string.expression_device_service_name)+ " \n"+
                    APP.context.getString(R.string.expression_device_month_member));
        }else if(monthType == 2){
            serviceNameView.setText(APP.context.getString(R.string.expression_device_service_name)+ " "+ "\n"+
                    APP.context.getString(R.string.expression_device_quarter_member));
        }else if(monthType == 0){
            serviceNameView.setText(APP.context.getString(R.string.expression_device_service_name)+ " " +"\n"+
                    APP.context.getString(R.string.expression_device_non_member));
        }

        setType2_expiresTime(provides_expires_time);

        // Unparsable expiresDataTime, including "expired", counts as now, which makes dis 0 days.
        long expiresMillis = 0;

        try {
            expiresMillis = Long.parseLong(expiresDataTime);
        }catch (NumberFormatException e){
            expiresMillis= System.currentTimeMillis();
        }

        long dis = expiresMillis - System.currentTimeMillis();
        // Integer division truncates toward zero: 6 days 23 hours left gives 6, and anything from
        // just under a day past to just under a day ahead gives 0.
        dis /=1000*60*60*24; //显示的剩余天数

        // The "expired" text skips the day colors: it shows the red icon and the expired and
        // click-here strings, with no date value.
        if("expired".equals(expiresDataTime)){
            remainingImage.setVisibility(GONE);

            deadlineImage.setImageResource(R.drawable.icon_rl_3);

            StringBuilder stringBuilder = new StringBuilder("\n");
            stringBuilder.append(APP.context.getString(R.string.expression_device_expired));
            stringBuilder.append(APP.context.getString(R.string.expression_device_click_here));
            deadlineTitle.setText(stringBuilder.toString());

            deadlineValue.setText("");
        }
        else {

            // Negative counts from past dates also land in the red branch.
            if (dis <= 6) { // 剩余不超过6天
                if (dis <= 3) { //剩余不超过3天，红灯显示
                    deadlineImage.setImageResource(R.drawable.icon_rl_3);
                } else { //3天至6天显示，黄灯显示
                    deadlineImage.setImageResource(R.drawable.icon_rl_2);
                }
                deadlineTitle.setText(APP.context.getString(R.string.expression_device_deadline) + " ");
            } else {  // 绿灯显示
                deadlineImage.setImageResource(R.drawable.icon_rl_1);
                deadlineTitle.setText(APP.context.getString(R.string.expression_device_deadline) + " ");
            }
            deadlineValue.setText(DateUtils.formatTime(expiresMillis, "yyyy-MM-dd"));
        }
        // The flag is tested a second time to set visibility and the deadline icon's left
        // constraint: the expired card hides the counts and pins the icon to the parent's left
        // edge, and every other case anchors it at guideLine2.
        if("expired".equals(expiresDataTime)){
            totalValue.setVisibility(GONE);
            remainingValue.setVisibility(GONE);
            remainingImage.setVisibility(GONE);
            // Skipped when the icon's parent is not a ConstraintLayout, which leaves its position
            // unchanged.
            if(deadlineImage.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deadlineImage.getLayoutParams();
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                deadlineImage.setLayoutParams(layoutParams);
            }
        } else {
            totalValue.setVisibility(VISIBLE);
            remainingValue.setVisibility(VISIBLE);
            remainingImage.setVisibility(VISIBLE);
            if(deadlineImage.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deadlineImage.getLayoutParams();
                layoutParams.leftToLeft = R.id.guideLine2;
                deadlineImage.setLayoutParams(layoutParams);
            }
            String totalText = APP.context.getString(R.string.expression_device_total) + " ";
            String remainText = APP.context.getString(R.string.expression_device_remain) + " ";
            // total is "remaining/total", e.g. "12/50" yields "… 12" and "… 50". Without a slash,
            // counts[1] throws after remainText already got counts[0], so the total label shows no number.
            String[] counts = total.split("/");
            // Stays empty when the first piece of the split is empty, as with "" or "/5"; the
            // plain labels without the count are shown then.
            String remainCount = "";
            try {
                remainCount = counts[0];
                remainText += counts[0];
                totalText += counts[1];
            }catch (Exception e){
                e.printStackTrace();
            }
            char[] c = null;
            if(!remainCount.isEmpty()){
                c = remainCount.toCharArray();
            }
            if (remainCount.isEmpty()) {
                this.totalValue.setText(totalText);
                this.remainingValue.setText(remainText);
            } else {
                // A remaining count that starts with the digit 0, such as "0" or "05", replaces
                // both labels with the used-up and click-here strings.
                if(String.valueOf(c[0]).equals("0")){
                    this.totalValue.setText(APP.context.getString(R.string.expression_device_usedup));
                    this.remainingValue.setText(APP.context.getString(R.string.expression_device_click_here));
                }else {
                    this.totalValue.setText(totalText);
                    this.remainingValue.setText(remainText);
                }
            }
            // 套餐显示标签
            if (remainingValuePercentage <= 9) {
                // Used when remainingValuePercentage is 9 or less; above 9 up to 19 gets icon_zp2,
                // and above 19 gets icon_zp, so 19.5 shows icon_zp.
                remainingImage.setImageResource(R.drawable.icon_zp3);
            } else if (remainingValuePercentage <=19) {
                remainingImage.setImageResource(R.drawable.icon_zp2);
            } else {
                remainingImage.setImageResource(R.drawable.icon_zp);
            }

        }
    }

}
