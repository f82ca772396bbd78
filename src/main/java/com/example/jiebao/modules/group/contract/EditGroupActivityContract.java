package com.example.jiebao.modules.group.contract;

/**
 * Pairs the group edit screen with its presenter.
 */
public interface EditGroupActivityContract {
    interface View {
    }

    interface Presenter {
        void editGroup();
    }
}
