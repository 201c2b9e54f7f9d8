/*
 * Generic adapter where the view type doubles as a layout resource id: onCreateViewHolder inflates
 * whatever id getItemViewType returned, and onBindViewHolder passes the item at that position to
 * the subclass's convert. Subclasses must override getItemViewType, because the default type 0 is
 * not a layout id.
 */
package tb.mtguiengine.mtgui.view.chat.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 聊天列表通用Adapter：子类的getItemViewType返回条目的布局id，convert填充条目
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ChatViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so convert is never reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ChatViewHolder holder, T item, int position);
}
