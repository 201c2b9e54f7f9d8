// Stand-in for React Native's WritableArray: a plain list sent to JS.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableArray {

    private final List<Object> values = new ArrayList<>();

    WritableArray() {
    }

    public void pushString(String value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    /** A copy of the elements, as JS would receive them. */
    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
