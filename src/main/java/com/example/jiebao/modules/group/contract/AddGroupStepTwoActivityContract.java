package com.example.jiebao.modules.group.contract;

/**
 * Pairs the name-and-devices screen of a new group with its presenter.
 */
public interface AddGroupStepTwoActivityContract {
    interface View {
        String getGroupName();

        String getProductKey();
    }

    interface Presenter {
        void addGroup();
    }
}
