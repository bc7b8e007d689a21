/*
 * Drives the photo filter screen of a logged-in MainActivity and checks how its preset checkboxes
 * combine. Date-range presets are exclusive: clicking type3 after type1 leaves only type3.
 * Image-type presets toggle: type1 clicked twice ends unchecked while type2 stays checked.
 * getRequestBean must then report the checked presets as value sets.
 */
package com.fennodor.outdoorexp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.nite.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;

import app.bean.FilterImageBean;

public class CheckGroupTest extends AppTest {
    @Test
    public void filterPresetsKeepTheirExclusiveAndToggleRules() {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // added as the photo tab's filter button adds it
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_main_fragment, main.filterFragment).commitNow();
        FilterImageFragment filter = main.filterFragment;
        filter.DateRange_type1.performClick();
        filter.DateRange_type3.performClick();
        filter.Image_type1.performClick();
        filter.Image_type2.performClick();
        filter.Image_type1.performClick();
        assertFalse(filter.DateRange_type1.isChecked());
        assertTrue(filter.DateRange_type3.isChecked());
        assertFalse(filter.Image_type1.isChecked());
        assertTrue(filter.Image_type2.isChecked());
        FilterImageBean bean = filter.getRequestBean();
        assertEquals(Set.of(3), bean.checkGroup_DateRange_typeMapText);
        // Image_type2 is reported as 1 while DateRange_type3 is reported as 3, so a set value is
        // not always the number in the view's name.
        assertEquals(Set.of(1), bean.checkGroup_pic_typeMapText);
    }
}
