/*
 * Filters the full groups list into searchGroups by matching a case-insensitive substring against
 * each group's name. Callers fill groups first, then call search with the typed text and observe
 * searchGroups.
 */
package com.alteno.renrentong.ouicontact.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicore.base.BaseViewModel;

import io.openim.android.sdk.models.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchGroup extends
        BaseViewModel {

    public MutableLiveData<List<GroupInfo>> groups = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<GroupInfo>> searchGroups = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<String> searchKey = new MutableLiveData<>();

    /**
     * Both lists are edited in place, so groups must already hold its list. For example, "ab"
     * matches "Lab Team" because both sides are upper-cased to "AB" and "LAB TEAM".
     */
    public void search(String name) {
        searchGroups.getValue().clear();

        // A null or empty query leaves searchGroups empty instead of listing every group.
        if (!TextUtils.isEmpty(name)) {
            for (GroupInfo groupInfo : groups.getValue()) {
                if (groupInfo.getGroupName().toUpperCase().contains(name.toUpperCase())) {
                    searchGroups.getValue().add(groupInfo);
                }
            }
        }

        // Sets the same list instance again, because clear() and add() alone do not notify
        // LiveData observers. Like any setValue call, this has to run on the main thread.
        searchGroups.setValue(searchGroups.getValue());
    }
}
