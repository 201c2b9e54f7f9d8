/*
 * MutableLiveData that can start with a value; val() reads it and is null until one is set.
 */
package com.alteno.renrentong.ouicore.base.vm;

import androidx.lifecycle.MutableLiveData;

/**
 * 带初值的 LiveData，val() 取当前值
 */
public class State<T> extends MutableLiveData<T> {

    public State() {
        super();
    }

    public State(T value) {
        super(value);
    }

    public T val() {
        return getValue();
    }
}
