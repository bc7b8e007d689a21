/*
 * Serializable holder for a set of image filter choices: integer sets for photo types, date ranges
 * and check boxes, and integer-keyed string maps for temperature and time inputs. The constructor
 * stores the five collections as given and toString prints them; every field starts as null and
 * stays null unless passed in.
 */
package app.bean;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class FilterImageBean implements Serializable {
    // 照片类型集合
    public Set<Integer> checkGroup_pic_typeMapText = null;
    // 日期范围
    public Set<Integer> checkGroup_DateRange_typeMapText = null;
    // 温度范围
    public Map<Integer,String> input_Temperature_map = null;
    // 时间范围
    public Map<Integer,String> input_Time_map = null;

    public Set<Integer> checkBox_map = null;

    /**
     * Keeps references to the caller's collections, so later changes to them show through this
     * bean.
     */
    public FilterImageBean(Set<Integer> checkGroup_pic_typeMapText, Set<Integer> checkGroup_DateRange_typeMapText, Map<Integer, String> input_Temperature_map, Map<Integer, String> input_Time_map, Set<Integer> checkBox_map) {
        this.checkGroup_pic_typeMapText = checkGroup_pic_typeMapText;
        this.checkGroup_DateRange_typeMapText = checkGroup_DateRange_typeMapText;
        this.input_Temperature_map = input_Temperature_map;
        this.input_Time_map = input_Time_map;
        this.checkBox_map = checkBox_map;
    }

    @Override
    public String toString() {
        return "FilterImageBean{" +
                "checkGroup_pic_typeMapText=" + checkGroup_pic_typeMapText +
                ", checkGroup_DateRange_typeMapText=" + checkGroup_DateRange_typeMapText +
                ", input_Temperature_map=" + input_Temperature_map +
                ", input_Time_map=" + input_Time_map +
                ", checkBox_map=" + checkBox_map +
                '}';
    }
}
