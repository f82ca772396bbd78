/*
 * Keeps the account's groups fetched from the cloud through HttpManage. refreshGroupList first
 * asks for the groups, then sends one device request per group. Only when every device request has
 * succeeded does setGroups swap the stored list and post UpdateGroupListEvent. Readers use
 * getGroup, getAllGroups and getSize on that stored list.
 */
package com.example.jiebao.common.manage;

import com.example.jiebao.common.event.UpdateGroupListEvent;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's groups in the cloud, each with its devices.
 */
public class GroupManager {
    private static GroupManager instance;

    /**
     * Replaced in place by setGroups and never reassigned, so the list returned by getAllGroups
     * reflects later refreshes.
     */
    private final List<Group> groups = new ArrayList<>();

    public static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Loads the groups, then each group's devices; once every group has its devices the list is
     * replaced and UpdateGroupListEvent posted. A failed request leaves the list as it was.
     */
    public void refreshGroupList() {
        HttpManage.getInstance().getGroups(new HttpManage.ResultCallback<List<Group>>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, final List<Group> list) {
                // With no groups, no device request would ever count down, so the empty list is
                // stored at once; the counter then starts at zero and the loop does nothing.
                if (list.isEmpty()) {
                    setGroups(list);
                }
                // A one-element array lets the anonymous callbacks share and decrement the count
                // of groups still waiting. For example, with 3 groups it goes 3, 2, 1, 0, and
                // whichever reply brings it to 0 stores the list.
                final int[] left = {list.size()};
                for (final Group group : list) {
                    HttpManage.getInstance().getGroupDevices(group.id, new HttpManage.ResultCallback<List<GroupDevice>>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d(error.getMsg());
                        }

                        @Override
                        public void onSuccess(int statusCode, List<GroupDevice> devices) {
                            // Each group gets its devices as soon as its reply arrives, before the
                            // whole list is published.
                            group.setGroupDeviceList(devices);
                            if (--left[0] == 0) {
                                setGroups(list);
                            }
                        }
                    });
                }
            }
        });
    }

    private void setGroups(List<Group> list) {
        groups.clear();
        groups.addAll(list);
        EventBus.getDefault().post(new UpdateGroupListEvent());
    }

    public Group getGroup(String id) {
        for (Group group : groups) {
            // Linear search by id, returning null when no group matches.
            if (group.id.equals(id)) {
                return group;
            }
        }
        return null;
    }

    public List<Group> getAllGroups() {
        return groups;
    }

    public int getSize() {
        return groups.size();
    }
}
