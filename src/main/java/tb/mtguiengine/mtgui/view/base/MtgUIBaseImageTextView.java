/*
 * A text view with helpers that put one compound drawable, loaded from a resource id, on a chosen
 * side. The drawable either gets an explicit pixel size or its own minimum size, and the other
 * three sides are cleared.
 */
package tb.mtguiengine.mtgui.view.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatTextView;

public class MtgUIBaseImageTextView extends AppCompatTextView {
    private Context mContext;
    private LayoutInflater mInflater;


    public MtgUIBaseImageTextView(Context context) {
        super(context);
        mContext = context;
    }

    public MtgUIBaseImageTextView(Context context, AttributeSet attributes) {
        super(context, attributes);
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public MtgUIBaseImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    /**
     * setCompoundDrawables draws each drawable at the bounds already set on it, which is why the
     * getDrawable helpers set bounds first. Passing null for the other sides removes any drawable
     * they held.
     */
    public void setDrawableLeft(int resource, int width, int height) {
        setCompoundDrawables(getDrawable(resource, width, height), null, null, null);
    }

    public void setDrawableTop(int resource, int width, int height) {
        setCompoundDrawables(null, getDrawable(resource, width, height), null, null);
    }

    public void setDrawableRight(int resource, int width, int height) {
        setCompoundDrawables(null, null, getDrawable(resource, width, height), null);
    }

    public void setDrawableBottom(int resource, int width, int height) {
        setCompoundDrawables(null, null, null, getDrawable(resource, width, height));
    }

    /**
     * The drawable's size comes from its minimum width and height rather than from parameters.
     */
    public void setDrawableTop(int resource) {
        setCompoundDrawables(null, getDrawable(resource), null, null);
    }

    private Drawable getDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        return drawable;
    }

    private Drawable getDrawable(int resId, int width, int height) {
        Drawable drawable = getResources().getDrawable(resId);
        // A width or height of 0 produces an empty drawable that shows nothing.
        drawable.setBounds(0, 0, width, height);// 设置边界
        return drawable;
    }
}
