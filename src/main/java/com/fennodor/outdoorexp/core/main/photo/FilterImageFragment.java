/*
 * Runs a filter panel for a photo list, where the user picks image types, a temperature range, a
 * date range, a time-of-day range and status flags. Listeners set up in onCreateView record each
 * choice in shared sets and maps (imageTypeList, dateRangeList, temperatueMap, timeMap,
 * checkItemList) and keep the bound views in step with it. Confirming checks that the time and
 * temperature bounds are given in pairs, asks the host MainActivity to remove the fragment, and
 * broadcasts a FilterImageBean built from those collections. Reset clears every collection and
 * view and broadcasts a cancel action instead. onResume puts back remembered time text and
 * localizes the preset labels.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.MultiCheckGroup.SelectMultiCheckGroup;

import app.bean.FilterImageBean;
import app.broadcast.BroadcastActions;
import app.photo.list.TemperatureEndWatcher;
import app.photo.list.TemperatureStartWatcher;
import app.photo.list.TimeEndWatcher;
import app.photo.list.TimeStartWatcher;
import app.input.util.KeyboardHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The view fields below are bound by ButterKnife inside onCreateView, so each of them is null
 * until that call has run.
 */
public class FilterImageFragment extends BaseFragment     {

    @BindView(R.id.ll_cover)
    public View ll_cover;

    @BindView(R.id.Image_type1)
    public CheckedTextView Image_type1;
    @BindView(R.id.Image_type2)
    public CheckedTextView Image_type2;
    @BindView(R.id.checkGroup_pic_type)
    public SelectMultiCheckGroup checkGroup_pic_type;

    @BindView(R.id.Temperature_type1)
    public CheckedTextView Temperature_type1;
    @BindView(R.id.Temperature_type2)
    public CheckedTextView Temperature_type2;
    @BindView(R.id.Temperature_type3)
    public CheckedTextView Temperature_type3;
    @BindView(R.id.Temperature_type4)
    public CheckedTextView Temperature_type4;

    @BindView(R.id.DateRange_type1)
    public CheckedTextView DateRange_type1;
    @BindView(R.id.DateRange_type2)
    public CheckedTextView DateRange_type2;
    @BindView(R.id.DateRange_type3)
    public CheckedTextView DateRange_type3;
    @BindView(R.id.DateRange_type4)
    public CheckedTextView DateRange_type4;
    @BindView(R.id.v_temperature)
    public View v_temperature;
    @BindView(R.id.v_time)
    public View v_time;
    @BindView(R.id.TimeRange_type1)
    public CheckedTextView TimeRange_type1;
    @BindView(R.id.TimeRange_type2)
    public CheckedTextView TimeRange_type2;


    @BindView(R.id.tv_temperature_start)
    public EditText tv_temperature_start;
    @BindView(R.id.tv_temperature_end)
    public EditText tv_temperature_end;
    @BindView(R.id.tv_time_start)
    public TextView tv_time_start;
    @BindView(R.id.tv_time_end)
    public TextView tv_time_end;

    @BindView(R.id.bt_reset)
    public TextView bt_reset;
    @BindView(R.id.bt_ok)
    public TextView bt_ok;

    @BindView(R.id.checkBox1)
    public CheckBox checkBox1;
    @BindView(R.id.checkBox2)
    public CheckBox checkBox2;
    @BindView(R.id.checkBox3)
    public CheckBox checkBox3;
    @BindView(R.id.checkBox4)
    public CheckBox checkBox4;
    @BindView(R.id.checkBox5)
    public CheckBox checkBox5;
    @BindView(R.id.checkBox6)
    public CheckBox checkBox6;
    @BindView(R.id.checkBox7)
    public CheckBox checkBox7;
    @BindView(R.id.checkBox8)
    public CheckBox checkBox8;


    /**
     * Stays null unless it is assigned outside this class; clearAll checks for null before
     * clearing it.
     */
    public List<Integer> pendingList = null;
    /**
     * Holds 0 for Image_type1 and 1 for Image_type2 while each is checked; both can be present at
     * once.
     */
    public Set<Integer> imageTypeList = new HashSet<>();
    /**
     * Holds at most one preset index from 1 to 4, because toggleDateRange empties the set before
     * it adds an index.
     */
    public Set<Integer> dateRangeList = new HashSet<>();
    /**
     * Keyed by temperature preset number 1 to 4, with the value 1 while that preset is selected;
     * getRequestBean does not pass it into the bean.
     */
    public Map<Integer,Integer> temperatueRangeMap = new HashMap<Integer,Integer>();
    /**
     * Key 0 is the start temperature and key 1 the end temperature, stored as digit strings
     * without the unit suffix.
     */
    public Map<Integer,String> temperatueMap = new HashMap<Integer,String>();
    /**
     * Key 0 is the start time and key 1 the end time, for example "18:00" from the dusk preset or
     * the text from AppUtils.formatPickedTime for a picked time.
     */
    public Map<Integer,String> timeMap = new HashMap<Integer,String>();
    /**
     * Holds status codes 1 to 8; checkBox1 to checkBox4 report codes 5 to 8 and checkBox5 to
     * checkBox8 report codes 1 to 4.
     */
    public Set<Integer> checkItemList = new HashSet<>();


    public static boolean filterActive = false;
    public MainActivity mainActivity;
    /**
     * Replaced by a new picker on every showTimePicker call; its own listener dismisses it once a
     * time is picked.
     */
    public TimePicker timeWheelDialog = null;


    public String tenpTime = "";
    /**
     * A scratch list with at most one entry: the presets fill it, while the picker adds one entry,
     * copies it into timeMap and clears the list again.
     */
    public List<String> startTimeList = new ArrayList<>();
    public List<String> endTimeList = new ArrayList<>();
    public List<CheckedTextView> temperatueViewList = new ArrayList<CheckedTextView>();
    public List<CheckedTextView> dateRangeViewList = new ArrayList<CheckedTextView>();
    public List<CheckedTextView> timeRangeViewList = new ArrayList<CheckedTextView>();
    public List<CheckedTextView> imageTypeViewList = new ArrayList<>();
    public List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    /**
     * The presets fill five entries here: hour, minutes, AM/PM, display text and 24-hour value;
     * onResume reads the display text at index 3.
     */
    public List<String> startTimeListv = new ArrayList<String>();
    public List<String> endTimeListv = new ArrayList<String>();
    /**
     * Suffix appended to every temperature shown in the two fields; it is also passed to
     * AppUtils.formatPickedTime.
     */
    public String degunit = "℉";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and bound first, so every view field used by the listeners below
        // is set before any listener can run.
        View v = inflater.inflate(R.layout.fragment_filter_image, container, false);
        ButterKnife.bind(this, v);
        mainActivity = (MainActivity) getActivity();
        // Grouping the bound views into lists lets the clear helpers and clearAll reset each group
        // in a loop.
        temperatueViewList.add(Temperature_type1);
        temperatueViewList.add(Temperature_type2);
        temperatueViewList.add(Temperature_type3);
        temperatueViewList.add(Temperature_type4);
        dateRangeViewList.add(DateRange_type1);
        dateRangeViewList.add(DateRange_type2);
        dateRangeViewList.add(DateRange_type3);
        dateRangeViewList.add(DateRange_type4);
        timeRangeViewList.add(TimeRange_type1);
        timeRangeViewList.add(TimeRange_type2);
        checkBoxList.add(checkBox1);
        checkBoxList.add(checkBox2);
        checkBoxList.add(checkBox3);
        checkBoxList.add(checkBox4);
        checkBoxList.add(checkBox5);
        checkBoxList.add(checkBox6);
        checkBoxList.add(checkBox7);
        checkBoxList.add(checkBox8);
        imageTypeViewList.add(Image_type1);
        imageTypeViewList.add(Image_type2);


        // Tapping the cover area outside the panel closes it, but only while the fragment is
        // visible.
        ll_cover.setOnClickListener(v1 -> {
            if (isVisible()) {
                mainActivity.removeFilterFragment();
            }
        });


        // 添加监听器
        tv_temperature_start.addTextChangedListener(new TemperatureStartWatcher(this));
        // Each watcher is handed this fragment, so it is notified of every text change, including
        // the ones made by setText in this class.
        tv_temperature_end.addTextChangedListener(new TemperatureEndWatcher(this));
        tv_time_start.addTextChangedListener(new TimeStartWatcher(this));
        tv_time_end.addTextChangedListener(new TimeEndWatcher(this));

        // 图片类型
        Image_type1.setOnClickListener(v1 -> {
            // The second argument is the index stored in imageTypeList.
            toggleImage(Image_type1, 0);
        });
        Image_type2.setOnClickListener(v1 -> {
            toggleImage(Image_type2, 1);
        });
        // 温度(自定义输入框)

        StringBuilder stringBuilder = new StringBuilder();
        // Any editor action unchecks the temperature presets, because typed text replaces a
        // preset; parsing happens only on Done. Values are clamped to the range -40 to 200, so
        // "250" becomes "200℉" with temperatueMap[0] = "200".
        tv_temperature_start.setOnEditorActionListener((v1, actionId, event) -> {
            clearTemperatureViewState();
            String temperature = "";
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 点击了完成按钮
                hideSoftInputMethod();
                temperature =AppUtils.extractNumber(tv_temperature_start.getText().toString());
                // An empty result sets a hint and stores "0" as the start value.
                if (!temperature.isEmpty()) {
                    //限制最大和最小温度值
                    if (Integer.parseInt(temperature)>200){
                        tv_temperature_start.setText("200" + degunit);
                        temperatueMap.put(0,"200");
                    }else if(Integer.parseInt(temperature)<-40) {
                        tv_temperature_start.setText("-40" + degunit);
                        temperatueMap.put(0,"-40");

                    }else {
                        //去除前置多余零
                        clearBuilder(stringBuilder);
                        // Only the first character is dropped when it is '0', so "075" is stored
                        // as "75" and "007" as "07".
                        char[] chr = temperature.toCharArray();
                        if (chr == null || chr.length <= 0) {
                        } else {
                            if (String.valueOf(chr[0]).equals("0")) {
                                for (int i = 1; i < chr.length; i++)
                                    stringBuilder.append(chr[i]);
                                temperatueMap.put(0,stringBuilder.toString());
                            } else {
                                temperatueMap.put(0,temperature);

                            }
                        }
                    }
                    // When the start is above the end, this swaps the two field texts.
                    // temperatueMap is not swapped here, but getRequestBean reads both fields
                    // again later.
                    adjustTemperature();
                } else {
                    tv_temperature_start.setHint("form");
                    temperatueMap.put(0,"0");
                }
            }
            // Returning true marks the action as handled for every action id, not only for Done.
            return true;
        });
        // Mirrors the start-field handler, writing key 1 of temperatueMap.
        tv_temperature_end.setOnEditorActionListener((v1, actionId, event) -> {
            clearTemperatureViewState();
            String temperature = "";
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 点击了完成按钮
                hideSoftInputMethod();
                temperature =AppUtils.extractNumber(tv_temperature_end.getText().toString());
                if (!temperature.isEmpty()) {
                    //限制最大和最小温度值
                    if (Integer.parseInt(temperature)>200){
                        tv_temperature_end.setText("200" + degunit);
                        temperatueMap.put(1,"200");
                    }else if(Integer.parseInt(temperature)<-40) {
                        tv_temperature_end.setText("-40" + degunit);
                        temperatueMap.put(1,"-40");
                    }else {
                        //去除前置多余零
                        clearBuilder(stringBuilder);
                        char[] chr = temperature.toCharArray();
                        if (chr == null || chr.length <= 0) {
                        } else {
                            if (String.valueOf(chr[0]).equals("0")) {
                                for (int i = 1; i < chr.length; i++)
                                    stringBuilder.append(chr[i]);
                                temperatueMap.put(1,stringBuilder.toString());
                            } else {
                                temperatueMap.put(1,temperature);

                            }
                        }
                    }
                    adjustTemperature();
                } else {
                    tv_temperature_end.setHint("form");
                    temperatueMap.put(1,"0");
                }
            }
            return true;
        });
        //温度自动纠错
        tv_temperature_end.setOnFocusChangeListener((v1, hasFocus) -> {
            // Runs both when focus is gained and when it is lost, and always rewrites both
            // temperature fields.
            limitTemperature();
        });
        tv_temperature_start.setOnFocusChangeListener((v1, hasFocus) -> {
            limitTemperature();
        });
        //温度(自选项)
        Temperature_type1.setOnClickListener(v1 -> {
            // The preset bounds are passed as strings and shown with degunit appended; the last
            // argument is the temperatueRangeMap key.
            toggleTemperature(Temperature_type1, "0", "50", 1);
        });
        Temperature_type2.setOnClickListener(v1 -> {
            toggleTemperature(Temperature_type2, "50", "75", 2);
        });
        Temperature_type3.setOnClickListener(v1 -> {
            toggleTemperature(Temperature_type3, "75", "95", 3);
        });
        Temperature_type4.setOnClickListener(v1 -> {
            toggleTemperature(Temperature_type4, "95", "120", 4);
        });


        //日期(自选项)
        DateRange_type1.setOnClickListener(v1 -> {
            // The date presets are single-choice, and their indexes 1 to 4 go into dateRangeList.
            toggleDateRange(DateRange_type1, 1);
        });

        DateRange_type2.setOnClickListener(v1 -> {
            toggleDateRange(DateRange_type2, 2);
        });

        DateRange_type3.setOnClickListener(v1 -> {
            toggleDateRange(DateRange_type3, 3);
        });
        DateRange_type4.setOnClickListener(v1 -> {
            toggleDateRange(DateRange_type4, 4);
        });


        //重置
        bt_reset.setOnClickListener(v1 -> {
            // Order: hide the keyboard, wipe all filter state, close the panel, then tell
            // listeners the filter was cancelled through the UPDATE_SNAP_CANCEL broadcast.
            hideSoftInputMethod();
            clearAll();
            mainActivity.removeFilterFragment();
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.UPDATE_SNAP_CANCEL);
            getActivity().sendBroadcast(intent);
        });

        //回传查询数据，刷新数据执行操作
        bt_ok.setOnClickListener(v1 -> {
            hideSoftInputMethod();
            // Putting the temperature bounds in order first means the bean below carries start <=
            // end.
            adjustTemperature();
            String startTime = tv_time_start.getText().toString();
            String endTime = tv_time_end.getText().toString();
            String startTemp =  AppUtils.extractNumber(tv_temperature_start.getText().toString());
            String endTemp =  AppUtils.extractNumber(tv_temperature_end.getText().toString());
            // The bounds must come in pairs: both empty means no time filter, while exactly one
            // empty shows a toast and returns with the panel still open.
            if (startTime.isEmpty() && endTime.isEmpty()) {

            } else if (startTime.isEmpty() && !endTime.isEmpty()) {
                showCustomToast("Start time cannot be empty");
                return;
            } else if (!startTime.isEmpty() && endTime.isEmpty()) {
                showCustomToast("End time cannot be empty");
                return;
            }

            // Same pairing rule for temperature, using the digits taken from each field, so "50℉"
            // with an empty end field is rejected.
            if (startTemp.isEmpty() && endTemp.isEmpty()) {

            } else if (startTemp.isEmpty() && !endTemp.isEmpty()) {
                showCustomToast("Start temperature cannot be empty");
                return;
            } else if (!startTemp.isEmpty() && endTemp.isEmpty()) {
                showCustomToast("End temperature cannot be empty");
                return;
            }

            // The panel is closed before the bean is built; the bean travels in the broadcast
            // under the "filterImageBean" key.
            mainActivity.removeFilterFragment();
            Intent intent = new Intent();
            // getRequestBean reads both temperature fields again, so the bean reflects what the
            // fields show now and not earlier editor-action values.
            FilterImageBean fb = this.getRequestBean();
            intent.setAction(BroadcastActions.UPDATE_SNAP_PHOTO);
            intent.putExtra("filterImageBean", fb);
            getActivity().sendBroadcast(intent);

        });


        //条件选择 时间1
        tv_time_start.setOnClickListener(v1 -> {
            hideSoftInputMethod();
            // A custom time replaces any preset, so both preset views are unchecked before the
            // picker opens; key 0 means start time.
            clearTimeSelect();
            showTimePicker(tv_time_start, 0);
        });
        //条件选择 时间2
        tv_time_end.setOnClickListener(v1 -> {
            hideSoftInputMethod();
            clearTimeSelect();
            // Key 1 makes the picker write the end time.
            showTimePicker(tv_time_end, 1);
        });
        //状态
        checkBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,5);});
        checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,6);});
        checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,7);});
        checkBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,8);});
        checkBox5.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,1);});
        checkBox6.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,2);});
        checkBox7.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,3);});
        checkBox8.setOnCheckedChangeListener((buttonView, isChecked) -> {updateCheckArray(isChecked,4);});
        //时间(自选项) 0=开始时间 1=停止时间
        TimeRange_type1.setOnClickListener(v1 -> {
            // The branch reads the check state from before the click, because toggle runs last.
            hideSoftInputMethod();
            if (!TimeRange_type1.isChecked()) {
                // Unchecks both presets first, so after the toggle below only this preset is
                // checked.
                clearTimeSelect();
                tv_time_start.setText("5:00 AM");
                tv_time_end.setText("6:00 AM");
                startTimeList.clear();
                startTimeList.add("5:00");
                timeMap.put(0,startTimeList.get(0));
                endTimeList.clear();
                endTimeList.add("6:00");
                timeMap.put(1,endTimeList.get(0));

                //状态
                startTimeListv.clear();
                // Five-part layout: hour, minutes, AM/PM, display text and 24-hour value; onResume
                // reads index 3.
                startTimeListv.add("5");
                startTimeListv.add("00");
                startTimeListv.add("AM");
                startTimeListv.add("5:00 AM");
                startTimeListv.add("5:00");
                endTimeListv.clear();
                endTimeListv.add("6");
                endTimeListv.add("00");
                endTimeListv.add("AM");
                endTimeListv.add("6:00 AM");
                endTimeListv.add("6:00");
            } else {
                startTimeList.clear();
                endTimeList.clear();
                tv_time_start.setText("");
                tv_time_end.setText("");
                timeMap.remove(0);
                timeMap.remove(1);
                //状态
                endTimeListv.clear();
                startTimeListv.clear();
            }
            TimeRange_type1.toggle();
        });
        // Same flow as the dawn preset, but timeMap receives the 24-hour values "18:00" and
        // "19:00" while the fields show 6:00 PM and 7:00 PM.
        TimeRange_type2.setOnClickListener(v1 -> {
            hideSoftInputMethod();
            if (!TimeRange_type2.isChecked()) {
                clearTimeSelect();
                tv_time_start.setText("6:00 PM");
                tv_time_end.setText("7:00 PM");
                startTimeList.clear();
                startTimeList.add("18:00");
                timeMap.put(0,startTimeList.get(0));
                endTimeList.clear();
                endTimeList.add("19:00");
                timeMap.put(1,endTimeList.get(0));
                startTimeListv.clear();
                //状态
                startTimeListv.add("18");
                startTimeListv.add("00");
                startTimeListv.add("PM");
                startTimeListv.add("6:00 PM");
                startTimeListv.add("18:00");
                endTimeListv.clear();
                endTimeListv.add("19");
                endTimeListv.add("00");
                endTimeListv.add("PM");
                endTimeListv.add("7:00 PM");
                endTimeListv.add("19:00");
            } else {
                startTimeList.clear();
                endTimeList.clear();
                tv_time_start.setText("");
                tv_time_end.setText("");
                timeMap.remove(0);
                timeMap.remove(1);
                //状态
                endTimeListv.clear();
                startTimeListv.clear();
            }
            TimeRange_type2.toggle();
        });

        return v;
    }


    /**
     * Selecting a preset unchecks the others, fills both fields (for example "50℉" and "75℉" for
     * the second preset) and marks the key in temperatueRangeMap. Unchecking it empties both
     * fields and removes the key; the toggle at the end flips the view's state.
     */
    public final void toggleTemperature(CheckedTextView temperatureView, String low, String high, int key) {
        hideSoftInputMethod();
        if (!temperatureView.isChecked()) {
            clearTemperatureViewState();
            tv_temperature_start.setText(low + degunit);
            tv_temperature_end.setText(high + degunit);
            temperatueRangeMap.put(key, 1);
        } else {
            tv_temperature_start.setText("");
            tv_temperature_end.setText("");
            temperatueRangeMap.remove(key);
        }

        temperatureView.toggle();
    }


    public final void clearTemperatureViewState() {
        // Changes only the checked state of the four preset views; temperatueRangeMap and the
        // field texts stay as they are.
        for (int i = 0; i < temperatueViewList.size(); i++) {
            if (temperatueViewList.get(i).isChecked())
                temperatueViewList.get(i).setChecked(false);
        }
    }

    /*
     *重置条件选项卡
     */
    public final void clearTimeSelect() {
        // Only the two time presets are unchecked; the time texts and timeMap stay as they are.
        for (int i = 0; i < timeRangeViewList.size(); i++) {
            if (timeRangeViewList.get(i).isChecked())
                timeRangeViewList.get(i).setChecked(false);
        }
    }

    /*
     *显示条件选择框
     */
    public final void showTimePicker(TextView textView, Integer key) {
        // A new picker is built on every call, defaulting to the current time with a step of 1 on
        // each wheel.
        timeWheelDialog = new TimePicker(getActivity());
        timeWheelDialog.setBodyWidth(200);
        //时间滚轮
        TimeWheelLayout timeWheelLayout = timeWheelDialog.getWheelLayout();
        timeWheelLayout.setTimeMode(2);
        timeWheelLayout.setTimeLabel(":", " ", ""); // 时和分的连接符
        timeWheelLayout.setDefaultValue(TimeEntity.now());
        timeWheelLayout.setTimeStep(1, 1, 1);
        //回传时间
        timeWheelDialog.setOnTimePickedListener(new OnTimePickedListener() {
            @Override
            public void onTimePicked(int hour, int minute, int second) {
                timeWheelDialog.dismiss();

                // For key 0, the picked text goes through startTimeList into timeMap[0], and
                // startTimeListv is rebuilt from AppUtils.splitTime. The list is then cleared so
                // the next pick again finds the text at index 0. Key 1 does the same for the end
                // time.
                String text = AppUtils.formatPickedTime(hour, minute, second, degunit);
                if (key == 0) {
                    startTimeList.add(text);
                    startTimeListv.clear();
                    startTimeList.forEach(str -> startTimeListv.addAll(AppUtils.splitTime(str)));
                    timeMap.put(0,startTimeList.get(0));
                    startTimeList.clear();
                } else if (key == 1) {
                    endTimeList.add(text);
                    endTimeListv.clear();
                    endTimeList.forEach(str -> endTimeListv.addAll(AppUtils.splitTime(str)));
                    timeMap.put(1,endTimeList.get(0));
                    endTimeList.clear();
                }

                // The field shows AppUtils.convertTime of the text, while timeMap keeps the
                // unconverted text; a key other than 0 or 1 updates only the field.
                textView.setText(AppUtils.convertTime(text));
            }
        });
        timeWheelDialog.show();
    }


    /**自动纠错
     *
     */
    public final void adjustTemperature(){
        // Works only when both fields are non-empty. It compares the extracted integers and swaps
        // the texts if start is greater, so "90℉" and "40℉" become "40℉" and "90℉"; equal values
        // are left alone.
        if (!tv_temperature_start.getText().toString().isEmpty() && !tv_temperature_end.getText().toString().isEmpty()) {
            int i = Integer.parseInt(AppUtils.extractNumber(tv_temperature_start.getText().toString()));
            int j = Integer.parseInt(AppUtils.extractNumber(tv_temperature_end.getText().toString()));
            if (i > j) {
                tv_temperature_end.setText(String.valueOf(i) + degunit);
                tv_temperature_start.setText(String.valueOf(j) + degunit);
            }
        }
    }

    /**
     * 限制最大和最小温度值
     */
    public final void limitTemperature(){
        // Rewrites each non-empty field, clamping its number to the range -40 to 200 and otherwise
        // appending degunit again to the extracted digits, so a typed "75" is shown as "75℉".
        if (!tv_temperature_end.getText().toString().isEmpty()){
            if (Integer.parseInt(AppUtils.extractNumber(tv_temperature_end.getText().toString()))>200){
                tv_temperature_end.setText("200" + degunit);
                temperatueMap.put(0,"200");
            }else if (Integer.parseInt(AppUtils.extractNumber(tv_temperature_end.getText().toString()))<-40){
                tv_temperature_end.setText("-40" + degunit);
                temperatueMap.put(0,"-40");
            }else
            {
                tv_temperature_end.setText(AppUtils.extractNumber(tv_temperature_end.getText().toString()) + degunit);
            }

        }
        if (!tv_temperature_start.getText().toString().isEmpty()){
            if (Integer.parseInt(AppUtils.extractNumber(tv_temperature_start.getText().toString()))>200){
                tv_temperature_start.setText("200" + degunit);
                temperatueMap.put(1,"200");
            }else if (Integer.parseInt(AppUtils.extractNumber(tv_temperature_start.getText().toString()))<-40){
                tv_temperature_start.setText("-40" + degunit);
                temperatueMap.put(1,"-40");
            }else
            {
                tv_temperature_start.setText(AppUtils.extractNumber(tv_temperature_start.getText().toString()) + degunit);
            }
        }

    }

    public final void clearBuilder(StringBuilder builder) {
        // Empties the builder in place, so the next leading-zero trim starts from no characters.
        builder.delete(0, builder.length());
    }

    /*
     *重置
     */
    public void clearAll() {
        // The null checks let clearAll run before onCreateView has bound the views; the view lists
        // are still empty then, so the loops below do nothing.
        if (tv_temperature_end != null)
            tv_temperature_end.setText("");
        if (tv_temperature_start != null)
            tv_temperature_start.setText("");
        if (tv_time_start != null)
            tv_time_start.setText("");
        if (tv_time_end != null)
            tv_time_end.setText("");
        clearDateRangeViewState();
        clearTimeSelect();
        clearTemperatureViewState();

        // Unchecking fires each checkbox listener, which removes that box's code; the clear that
        // follows empties the set in any case.
        for (int i = 0; i < checkBoxList.size(); i++) {
            checkBoxList.get(i).setChecked(false);
        }
        checkItemList.clear();
        for (int i = 0; i < imageTypeViewList.size(); i++) {
            imageTypeViewList.get(i).setChecked(false);
        }

        dateRangeList.clear();
        // When the group's allChecked flag is false, every button from index 1 on is unchecked,
        // and the button at index 0 is left as it is.
        if (checkGroup_pic_type != null && !checkGroup_pic_type.allChecked) {
            for (int i = 1; i < checkGroup_pic_type.buttons.size(); i++) {
                checkGroup_pic_type.buttons.get(i).setChecked(false);
            }
        }
        if (pendingList != null)
            pendingList.clear();
        dateRangeList.clear();
        temperatueMap.clear();
        timeMap.clear();
        checkItemList.clear();
        startTimeListv.clear();
        endTimeListv.clear();
        imageTypeList.clear();
    }


    /**
     *条件筛选框
     */

    public final void updateCheckArray(Boolean isChecked,int index){
        // Because checkItemList is a Set, adding a code twice keeps one copy, and remove boxes the
        // int into an element, so it removes by value and not by position.
        if (isChecked) {
            checkItemList.add(index);
        } else {
            checkItemList.remove(index);
        }
    }

    /**
     * 日期选择
     * @param dateRangeView
     * @param index
     */
    public final void toggleDateRange(CheckedTextView dateRangeView, int index) {
        // Single choice: selecting unchecks every date view and empties dateRangeList before
        // adding this index; a second click removes the index and the toggle unchecks the view.
        hideSoftInputMethod();
        if (!dateRangeView.isChecked()) {
            clearDateRangeViewState();
            dateRangeList.add(index);
        } else {
            dateRangeList.remove(index);
        }
        dateRangeView.toggle();
    }

    /**
     * 清除日期选择
     */
    public final void clearDateRangeViewState() {
        // Empties dateRangeList as well as the views, so the set and the checked view stay in
        // step.
        for (int i = 0; i < dateRangeViewList.size(); i++) {
            if (dateRangeViewList.get(i).isChecked())
                dateRangeViewList.get(i).setChecked(false);
        }
        dateRangeList.clear();
    }

    /**
     * 图像类型(List)选择
     * @param Imagetext
     * @param i
     */
    public final void toggleImage(CheckedTextView Imagetext, int i) {
        // Multiple choice: each image type view toggles on its own, without touching the other
        // one.
        hideSoftInputMethod();
        if (!Imagetext.isChecked()) {
            imageTypeList.add(i);
        } else {
            imageTypeList.remove(i);
        }
        Imagetext.toggle();
    }

    /*
     *关闭输入法
     */
    public final void hideSoftInputMethod() {
        // Clearing focus on the temperature fields fires their focus listeners, so every call here
        // also runs limitTemperature and reformats both fields.
        KeyboardHelper.get(getActivity()).hide();
        tv_temperature_start.clearFocus();
        tv_temperature_end.clearFocus();
    }

    public final FilterImageBean getRequestBean() {
        // Both temperature entries are refreshed from the field text just before the bean is
        // built, which replaces any value stored by an earlier editor action.
        temperatueMap.put(0, AppUtils.extractNumber(tv_temperature_start.getText().toString()));
        temperatueMap.put(1,  AppUtils.extractNumber(tv_temperature_end.getText().toString()));
        return new FilterImageBean(imageTypeList, dateRangeList, temperatueMap, timeMap, checkItemList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard and drops the MainActivity reference, which onResume sets again when
        // the fragment resumes.
        KeyboardHelper.get(getActivity()).hide();
        if (mainActivity != null) {
            mainActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.get(getActivity()).hide();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Gets the host activity again, since onDestroy sets the reference to null.
        mainActivity = (MainActivity) getActivity();
        // The size check is true after a preset, which stores five parts, and the display text at
        // index 3 is put back into the field.
        if (startTimeListv!=null&&startTimeListv.size()>4) {
            tv_time_start.setText(startTimeListv.get(3));
        }
        if (endTimeListv!=null&&endTimeListv.size()>4) {
            tv_time_end.setText(endTimeListv.get(3));
        }
        // Only these language codes change the preset labels, which are built as HTML with the
        // range on a grey second line; any other code keeps the layout text.
        String language = AppUtils.getLanguage();
        switch (language) {
            case "en":
                Temperature_type1.setText(Html.fromHtml("Cold<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("Warm<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("Hot<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("Very Hot<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("Dawn<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("Dusk<br/><font color=#999999>06:00~07:00 PM</font>"));
                break;

            case "zh":
                Temperature_type1.setText(Html.fromHtml("冷<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("温<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("热<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("很热<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("黎明<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("黄昏<br/><font color=#999999>06:00~07:00 PM</font>"));
                // The Chinese labels use a smaller text size on the time and temperature presets.
                TimeRange_type1.setTextSize(13);
                TimeRange_type2.setTextSize(13);
                Temperature_type1.setTextSize(13);
                Temperature_type2.setTextSize(13);
                Temperature_type3.setTextSize(13);
                Temperature_type4.setTextSize(13);
                break;
            case "fr":
                Temperature_type1.setText(Html.fromHtml("Froid<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("Chaud<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("Chaud<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("Très chaud<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("Aube<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("Crépuscule<br/><font color=#999999>06:00~07:00 PM</font>"));
                // French shrinks the two buttons, and German does the same below along with the
                // time presets.
                bt_reset.setTextSize(16);
                bt_ok.setTextSize(16);
                break;
            case "fi":
                Temperature_type1.setText(Html.fromHtml("Kylmä<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("Lämmin<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("Kuuma<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("Erittäin kuuma<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("Aamunkoitto<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("Hämärä<br/><font color=#999999>06:00~07:00 PM</font>"));
                break;

            case "es":
                Temperature_type1.setText(Html.fromHtml("Frío<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("Tibia<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("Caliente<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("Muy caliente<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("Amanecer<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("Oscuridad<br/><font color=#999999>06:00~07:00 PM</font>"));
                break;
            case "de":
                Temperature_type1.setText(Html.fromHtml("Kalt<br/><font color=#999999>0~50℉</font>"));
                Temperature_type2.setText(Html.fromHtml("Warm<br/><font color=#999999>50~75℉</font>"));
                Temperature_type3.setText(Html.fromHtml("Heiß<br/><font color=#999999>75~95℉</font>"));
                Temperature_type4.setText(Html.fromHtml("Sehr heiß<br/><font color=#999999>95~120℉</font>"));
                TimeRange_type1.setText(Html.fromHtml("Morgendämmerung<br/><font color=#999999>05:00~06:00 AM</font>"));
                TimeRange_type2.setText(Html.fromHtml("Abenddämmerung<br/><font color=#999999>06:00~07:00 PM</font>"));
                TimeRange_type1.setTextSize(13);
                TimeRange_type2.setTextSize(13);
                bt_reset.setTextSize(16);
                bt_ok.setTextSize(16);
                break;

        }

    }

}
