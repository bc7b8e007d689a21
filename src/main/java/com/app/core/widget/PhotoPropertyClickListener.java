/*
 * Handles every tap inside the photo filter dialog by editing the dialog's shared propertyBean in
 * place. The four range buttons act as one choice, and the HD and deer buttons toggle independent
 * flags. Reset or ok hands the same bean object to the dialog's callback and then closes the
 * dialog.
 */
package com.app.core.widget;

import android.util.Log;
import android.view.View;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.PhotoPropertyDialog;

public class PhotoPropertyClickListener implements View.OnClickListener{
    public final PhotoPropertyDialog dialog;
    public PhotoPropertyClickListener(PhotoPropertyDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping a range button that is already selected sets dayRange to 0. Otherwise
            // dayRange takes that button's code: today 1, 3-day 2, 7-day 3, 1-month 4. For
            // example, a tap on an unselected day7Button stores 3.
            case R.id.todayButton:
                if(dialog.todayButton.selected){
                    dialog.propertyBean.dayRange = 0;
                }else{
                    dialog.propertyBean.dayRange = 1;
                }
                Log.d("PhotoPropertyDialog", "onClick: photoPropertyBean:"+dialog.propertyBean.dayRange);
                PhotoPropertyDialog.showDayRange(dialog);
                break;
            case R.id.day3Button:
                if(dialog.day3Button.selected){
                    dialog.propertyBean.dayRange = 0;
                }else{
                    dialog.propertyBean.dayRange = 2;
                }
                PhotoPropertyDialog.showDayRange(dialog);
                break;
            case R.id.day7Button:
                if(dialog.day7Button.selected){
                    dialog.propertyBean.dayRange = 0;
                }else{
                    dialog.propertyBean.dayRange = 3;
                }
                PhotoPropertyDialog.showDayRange(dialog);
                break;
            case R.id.month1Button:
                if(dialog.month1Button.selected){
                    dialog.propertyBean.dayRange = 0;
                }else{
                    dialog.propertyBean.dayRange = 4;
                }
                PhotoPropertyDialog.showDayRange(dialog);
                break;
            case R.id.hdButton:
                // The flag is read back from selected after setSelectFlag. It is 1 when the button
                // ends up selected and 0 otherwise.
                dialog.hdButton.setSelectFlag(!dialog.hdButton.selected);
                Log.d("PhotoPropertyDialog", "onClick: :"+ dialog.hdButton.selected);
                dialog.propertyBean.hdFlag = dialog.hdButton.selected?1:0;
                break;
            case R.id.deerButton:
                dialog.deerButton.setSelectFlag(!dialog.deerButton.selected);
                dialog.propertyBean.deerFlag = dialog.deerButton.selected?1:0;
                break;
            case R.id.reset:
                dialog.propertyBean.reset();
                // reset() runs before onPropertyCleared, so the callback sees the reset values.
                // The dialog is dismissed only after each callback returns.
                dialog.onPropertyCleared(dialog.propertyBean);
                dialog.dismiss();
                break;
            case R.id.ok:
                dialog.onPropertyChosen(dialog.propertyBean);
                dialog.dismiss();
                break;
        }
    }
}
