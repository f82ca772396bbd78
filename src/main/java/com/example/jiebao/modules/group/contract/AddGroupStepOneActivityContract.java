package com.example.jiebao.modules.group.contract;

/**
 * Pairs the group type screen with its presenter.
 */
public interface AddGroupStepOneActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
