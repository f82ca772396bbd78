package com.example.jiebao.modules.group.contract;

import com.example.jiebao.common.model.Group;

/**
 * Pairs the group list tab with its presenter.
 */
public interface GroupListFragmentContract {
    interface View {
    }

    interface Presenter {
        void update();

        void controlGroup(Group group);
    }
}
