package com.example.jiebao.modules.group.contract;

/**
 * Pairs the group control screen with its presenter.
 */
public interface GroupControlActivityContract {
    interface View {
    }

    interface Presenter {
        void update();

        void deleteGroup();

        void adapterDataNotify();
    }
}
