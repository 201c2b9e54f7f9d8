/*
 * Keeps chatInput's text and ChatVM.inputMsg in step in both directions. mDirtyFlags uses bit 0x1
 * for a change inside inputMsg, bit 0x2 for a new ChatVM and bit 0x4 for a full invalidation.
 * setChatVM and the inputMsg observer set bits and request a rebind. executeBindings then
 * snapshots and clears the bits, re-registers the observed State and pushes its value into the
 * EditText, and on a full pass it attaches the text watcher. Text the user types flows back
 * through chatInputandroidTextAttrChanged into inputMsg.setValue.
 */
package com.alteno.renrentong.ouiconversation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alteno.renrentong.ouiconversation.BR;
import com.alteno.renrentong.ouiconversation.R;

public class LayoutInputCoteBindingImpl extends LayoutInputCoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 12 come from ids; slot 0 is the layout's top view and slot 1 is chatInput,
        // which the scan finds by its tag rather than by id.
        sViewsWithIds.put(R.id.voice, 2);
        sViewsWithIds.put(R.id.inputLy, 3);
        sViewsWithIds.put(R.id.notice, 4);
        sViewsWithIds.put(R.id.replyLy, 5);
        sViewsWithIds.put(R.id.replyContent, 6);
        sViewsWithIds.put(R.id.cancelReply, 7);
        sViewsWithIds.put(R.id.touchSay, 8);
        sViewsWithIds.put(R.id.emoji, 9);
        sViewsWithIds.put(R.id.chatMoreOrSend, 10);
        sViewsWithIds.put(R.id.fragment_container, 11);
        sViewsWithIds.put(R.id.emotionLayout, 12);
    }

    public LayoutInputCoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Creates 13 slots, indices 0 to 12, matching the casts passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutInputCoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the inputMsg State that executeBindings registers in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (com.alteno.renrentong.ouiconversation.widget.TailInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (com.lqr.emoji.EmotionLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.alteno.renrentong.ouicore.widget.InterceptLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            );
        this.chatInput.setTag(null);
        this.root.setTag("layout/layout_input_cote_0");
        setRootTag(root);
        // This call runs last so the first pass carries bit 0x4 and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone passes both the 0x7 and 0x4 tests, so a
                // full pass redoes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.ChatVM is accepted, and any other id returns false; an object of another type
        // fails at the cast with ClassCastException.
        if (BR.ChatVM == variableId) {
            setChatVM((com.alteno.renrentong.ouiconversation.vm.ChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatVM(@Nullable com.alteno.renrentong.ouiconversation.vm.ChatVM ChatVM) {
        // The field is written before bit 0x2 is set, so a pass that sees the bit also reads the
        // new model.
        this.mChatVM = ChatVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifying BR.ChatVM tells observers of this binding that the bound model was replaced;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.ChatVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the State registered by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeChatVMInputMsg((com.alteno.renrentong.ouicore.base.vm.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatVMInputMsg(com.alteno.renrentong.ouicore.base.vm.State<java.lang.String> ChatVMInputMsg, int fieldId) {
        // Only a BR._all change sets bit 0x1 and returns true; any other fieldId returns false and
        // is not treated as a change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String chatVMInputMsgGetValue = null;
        com.alteno.renrentong.ouicore.base.vm.State<java.lang.String> chatVMInputMsg1 = null;
        com.alteno.renrentong.ouiconversation.vm.ChatVM chatVM = mChatVM;

        // Any of the three bits triggers this read; for example, after setChatVM(null) the flags
        // are 0x2, chatVMInputMsg1 stays null, slot 0 is unregistered and the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (chatVM != null) {
                    // read ChatVM.inputMsg
                    chatVMInputMsg1 = chatVM.inputMsg;
                }
                // Registering on each pass moves the observer from the old State to the current
                // one, and passing null drops it.
                updateLiveDataRegistration(0, chatVMInputMsg1);


                if (chatVMInputMsg1 != null) {
                    // read ChatVM.inputMsg.getValue()
                    chatVMInputMsgGetValue = chatVMInputMsg1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the view alone when the text already matches, so the value
            // written back by the inverse listener does not start another edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatInput, chatVMInputMsgGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The watcher is attached only on a full pass (bit 0x4); passes caused by 0x1 or 0x2
            // keep the watcher already in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.chatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, chatInputandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Runs on each text change in chatInput and copies the current string into inputMsg; it does
     * nothing when ChatVM or its inputMsg is null.
     */
    private androidx.databinding.InverseBindingListener chatInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ChatVM.inputMsg.getValue()
            //         is ChatVM.inputMsg.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(chatInput);
            // ChatVM
            com.alteno.renrentong.ouiconversation.vm.ChatVM chatVM = mChatVM;
            // ChatVM != null
            boolean chatVMJavaLangObjectNull = false;
            // ChatVM.inputMsg
            com.alteno.renrentong.ouicore.base.vm.State<java.lang.String> chatVMInputMsg = null;
            // ChatVM.inputMsg != null
            boolean chatVMInputMsgJavaLangObjectNull = false;



            chatVMJavaLangObjectNull = (chatVM) != (null);
            if (chatVMJavaLangObjectNull) {




                chatVMInputMsg = chatVM.inputMsg;

                chatVMInputMsgJavaLangObjectNull = (chatVMInputMsg) != (null);
                if (chatVMInputMsgJavaLangObjectNull) {




                    // Setting the value notifies the registered observer, which marks bit 0x1; the
                    // pass that follows finds equal text and leaves the view unchanged.
                    chatVMInputMsg.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
