/*
 * Shows a WaitDialog on a bare Activity and checks that its indicator view is on screen.
 */
package com.alteno.renrentong.ouicore.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {
    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void aWaitDialogShowsItsSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaitDialog dialog = new WaitDialog(activity);
        dialog.show();
        AVLoadingIndicatorView spinner = dialog.findViewById(R.id.indicator);
        // isShown is only true when the view and every ancestor are visible and attached to a
        // window, so this also proves the dialog itself is showing.
        assertTrue(spinner.isShown());
    }
}
