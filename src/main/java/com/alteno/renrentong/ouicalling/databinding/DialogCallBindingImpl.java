/*
 * Builds the concrete binding for dialog_call. A static table gives each view id a slot number,
 * and mapBindings walks the inflated tree into a 36-slot array. The private constructor hands each
 * slot to the base-class fields. The layout has no binding variables or observed fields, so the
 * dirty flag only records whether a pass is pending and executeBindings just clears it. The
 * constructor ends by tagging the root and calling invalidateAll, which requests that first pass.
 */
package com.alteno.renrentong.ouicalling.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.ouicalling.R;

public class DialogCallBindingImpl extends DialogCallBinding  {

    /**
     * There are no included layouts, so this table stays null and is passed to mapBindings as
     * such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slot numbers are array indices that the constructor reads back; slot 0 is kept for the
        // root, so the 35 ids take 1 to 35 and mapBindings is sized 36.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home, 1);
        sViewsWithIds.put(R.id.remoteSpeakerVideoView, 2);
        sViewsWithIds.put(R.id.cameraControl, 3);
        sViewsWithIds.put(R.id.closeCamera, 4);
        sViewsWithIds.put(R.id.switchCamera, 5);
        sViewsWithIds.put(R.id.localSpeakerVideoView, 6);
        sViewsWithIds.put(R.id.zoomOut, 7);
        sViewsWithIds.put(R.id.timeTv, 8);
        sViewsWithIds.put(R.id.headTips, 9);
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.name, 11);
        sViewsWithIds.put(R.id.callingTips, 12);
        sViewsWithIds.put(R.id.groupCall, 13);
        sViewsWithIds.put(R.id.canvas1, 14);
        sViewsWithIds.put(R.id.canvas2, 15);
        sViewsWithIds.put(R.id.canvas3, 16);
        sViewsWithIds.put(R.id.canvas4, 17);
        sViewsWithIds.put(R.id.canvas5, 18);
        sViewsWithIds.put(R.id.canvas6, 19);
        sViewsWithIds.put(R.id.audioCall, 20);
        sViewsWithIds.put(R.id.avatar2, 21);
        sViewsWithIds.put(R.id.name2, 22);
        sViewsWithIds.put(R.id.callingTips2, 23);
        sViewsWithIds.put(R.id.ask, 24);
        sViewsWithIds.put(R.id.reject, 25);
        // For example, answer maps to 26, and the constructor passes bindings[26] as the first
        // view argument, which the base class stores in answer; changing a number here needs the
        // same change there.
        sViewsWithIds.put(R.id.answer, 26);
        sViewsWithIds.put(R.id.callingMenu, 27);
        sViewsWithIds.put(R.id.micIsOn, 28);
        sViewsWithIds.put(R.id.hangUp, 29);
        sViewsWithIds.put(R.id.speakerIsOn, 30);
        sViewsWithIds.put(R.id.shrink, 31);
        sViewsWithIds.put(R.id.remoteSpeakerVideoView2, 32);
        sViewsWithIds.put(R.id.waiting, 33);
        sViewsWithIds.put(R.id.sAvatar, 34);
        sViewsWithIds.put(R.id.sTips, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DialogCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from the tree under root, and the private constructor then
        // unpacks that Object[] slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private DialogCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is bound; each cast must match the
        // view's class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (com.alteno.renrentong.ouicore.widget.AvatarImage) bindings[10]
            , (com.alteno.renrentong.ouicore.widget.AvatarImage) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[3]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[14]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[15]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[16]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[17]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[18]
            , (com.alteno.renrentong.ouicalling.view.RemoteVideoView) bindings[19]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[32]
            , (com.alteno.renrentong.ouicore.widget.AvatarImage) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[7]
            );
        // Slot 0 is the root RelativeLayout, kept here because the base class has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on the root, so a later
        // lookup from the view finds this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; it replaces that with
        // 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any non-zero value marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since there are no observed local fields whose change could mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written, so hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
