/*
 * Row holder that finds child views by id on first use and caches them, offers chainable setters
 * for text and visibility, and can collapse the whole row.
 */
package tb.mtguiengine.mtgui.view.chat.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表通用ViewHolder，按id缓存条目中的控件
 */
public class ChatViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public ChatViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The first lookup for an id runs findViewById and caches the result; a null result is stored
     * but read back as a miss, so it is searched again next time.
     */
    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException.
     */
    public ChatViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ChatViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 显示或收起整个条目，收起时高度为0
     */
    public void setRelativeLayoutItemVisibility(boolean visible) {
        // With no layout params only visibility changes; setLayoutParams requests a new layout so
        // the new height takes effect.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            params.height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
