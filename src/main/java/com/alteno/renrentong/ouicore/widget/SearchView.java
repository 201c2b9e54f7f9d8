/*
 * A search bar that inflates layout_search into itself and reads the customize attributes once in
 * the constructor. Those attributes set the hint, read-only mode and whether the clear button is
 * used, and callers reach the text through getEditText.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alteno.renrentong.ouicore.R;

/**
 * 搜索框：搜索图标、输入框和清除按钮。
 * android:clickable="false" 时输入框不可编辑，点击整个搜索框（用于跳转到搜索页）；
 * android:hint 为输入框提示；isClear 为 true 时有内容显示清除按钮
 */
public class SearchView extends LinearLayout {
    private final EditText editText;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search, this, true);
        editText = findViewById(R.id.editText);
        ImageView clearIv = findViewById(R.id.clearIv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customize);
        // android:clickable is read as the edit switch, and it defaults to editable when the
        // attribute is absent.
        boolean editable = a.getBoolean(R.styleable.customize_android_clickable, true);
        CharSequence hint = a.getText(R.styleable.customize_android_hint);
        boolean isClear = a.getBoolean(R.styleable.customize_isClear, true);
        // The TypedArray must be recycled once the values have been read.
        a.recycle();

        if (null != hint) editText.setHint(hint);
        if (!editable) {
            // 只读：点击交给搜索框自己
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setLongClickable(false);
            editText.setCursorVisible(false);
            // Clicks on the read-only field are passed to the search bar's own click listener.
            editText.setOnClickListener(v -> performClick());
        }
        // The button starts hidden. When isClear is false it stays hidden and no watcher is added.
        clearIv.setVisibility(GONE);
        if (isClear) {
            // Setting empty text fires afterTextChanged, which hides the button again.
            clearIv.setOnClickListener(v -> editText.setText(""));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    clearIv.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                }
            });
        }
    }

    public EditText getEditText() {
        return editText;
    }
}
