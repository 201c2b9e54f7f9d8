/*
 * Checks that LayoutAddActionBinding inflates through a plain LayoutInflater, that the layout and
 * videoMeeting ids resolve to their entry names, and that the binding's videoMeeting and scan
 * fields are the very views found by id in the inflated root.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutAddActionBindingTest {
    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void inflatesFromTheResourceApkUnderTheFirstCommitIds() {
        Context context = RuntimeEnvironment.getApplication();
        // The inflate overload without a parent is used, so the root is built detached and the
        // checks below only look inside it.
        LayoutAddActionBinding binding = LayoutAddActionBinding.inflate(LayoutInflater.from(context));

        assertEquals("layout_add_action", context.getResources().getResourceEntryName(R.layout.layout_add_action));
        assertEquals("videoMeeting", context.getResources().getResourceEntryName(R.id.videoMeeting));
        // assertSame demands identity, so a binding field that pointed at a copy or a different
        // view with the same id would fail here.
        assertSame(binding.videoMeeting, binding.getRoot().findViewById(R.id.videoMeeting));
        assertSame(binding.scan, binding.getRoot().findViewById(R.id.scan));
    }
}
