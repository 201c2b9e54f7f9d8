/*
 * Debug entry activity for this module. It runs the shared ouicore DebugActivity setup, then
 * replaces the content with this module's ActivityDebugBinding layout, and onSuccess simply passes
 * through to the parent.
 */
package com.alteno.renrentong.ouiconversation;

import android.os.Bundle;

import com.alteno.renrentong.ouiconversation.databinding.ActivityDebugBinding;

public class DebugActivity extends com.alteno.renrentong.ouicore.widget.DebugActivity {

    ActivityDebugBinding view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = ActivityDebugBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
    }
}
