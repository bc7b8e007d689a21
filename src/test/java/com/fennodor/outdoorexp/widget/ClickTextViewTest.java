/*
 * Inflates snapdialog_layout under an AppCompat light theme and switches its share ClickTextView
 * off and on with setEnableToUse. In each state it checks the text colour and which drawable sits
 * above the text.
 */
package com.fennodor.outdoorexp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.fennodor.outdoorexp.nite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickTextViewTest {
    @Test
    public void disablingShowsTheDisabledIconAndDimsTheText() {
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light)).inflate(R.layout.snapdialog_layout, null);
        ClickTextView share = root.findViewById(R.id.share);
        assertNotNull(share.disabledDrawable);
        share.setEnableToUse(false);
        // Disabling keeps the colour 0x222222 and drops alpha from 0xFF to 0x80, about half
        // opacity; enabling restores 0xFF.
        assertEquals(0x80222222, share.getCurrentTextColor());
        // getCompoundDrawables orders left, top, right, bottom, so index 1 is the icon above the
        // text.
        assertSame(share.disabledDrawable, share.getCompoundDrawables()[1]);
        share.setEnableToUse(true);
        assertEquals(0xFF222222, share.getCurrentTextColor());
        assertSame(share.enabledDrawable, share.getCompoundDrawables()[1]);
    }
}
