/*
 * Generic list adapter that creates every row from one ViewHolder class by reflection, while
 * subclasses fill each row in onBindView with the item at that position.
 */
package com.alteno.renrentong.ouicore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：行的 ViewHolder 由它的类创建（取只有一个参数、可接收父容器的构造方法，
 * 传入的是 RecyclerView 本身），内容由子类在 onBindView 中填写。
 * setItems 保存传入的 List 本身，调用方之后改这份 List 再 notify 即可
 */
public abstract class RecyclerViewAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    private final Class<V> viewClass;
    private List<T> items = new ArrayList<>();

    public RecyclerViewAdapter(Class<V> viewClass) {
        this.viewClass = viewClass;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so getItemCount and getItems never see null.
        this.items = null == items ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public abstract void onBindView(V holder, T data, int position);

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (Constructor<?> constructor : viewClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            // Only public constructors are seen, and the first whose single parameter accepts the
            // parent's class is used. A (ViewGroup) constructor matches because RecyclerView is a
            // ViewGroup. viewType is ignored.
            if (types.length == 1 && types[0].isAssignableFrom(parent.getClass())) {
                try {
                    return viewClass.cast(constructor.newInstance(parent));
                } catch (ReflectiveOperationException e) {
                    // A failure inside the constructor is rethrown unchecked, with its cause kept.
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(viewClass.getName() + " has no public (View) constructor");
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        onBindView(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
