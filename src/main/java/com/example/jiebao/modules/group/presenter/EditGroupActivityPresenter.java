/*
 * Presenter of the group edit screen. editGroup sends the typed name and the group's id through
 * HttpManage and shows loading meanwhile. Whichever answer comes back dismisses the loading, and a
 * failure shows a toast.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.EditGroupActivity;
import com.example.jiebao.modules.group.contract.EditGroupActivityContract;

import cz.msebera.android.httpclient.Header;

public class EditGroupActivityPresenter extends BaseActivityPresenter<EditGroupActivity> implements EditGroupActivityContract.Presenter {

    public EditGroupActivityPresenter(EditGroupActivity view) {
        super(view);
    }

    /**
     * Renames the group in the cloud; once it answers, the group GroupManager holds takes the new
     * name and the screen closes.
     */
    @Override
    public void editGroup() {
        // Read once before the request, so the same text is both sent and later stored, even if
        // the field changes while the call runs.
        final String name = getView().getEditGroupName();
        showLoading();
        HttpManage.getInstance().editGroup(getView().getGroup().id, name, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                // The local group changes only after success, so a failed call leaves the old name
                // in place.
                getView().getGroup().setGroup_name(name);
                finish();
            }
        });
    }
}
