package com.example.jiebao.modules.device.share.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.example.jiebao.modules.device.share.contract.DeviceShareActivityContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the screen's device through GizDeviceSharing and lists the account's shares.
 */
public class DeviceShareActivityPresenter extends BaseActivityPresenter<DeviceShareActivity> implements DeviceShareActivityContract.Presenter {

    public DeviceShareActivityPresenter(DeviceShareActivity view) {
        super(view);
        GizDeviceSharing.setListener(new GizDeviceSharingListener() {
            @Override
            public void didSharingDevice(GizWifiErrorCode result, String deviceID, int sharingID, Bitmap QRCodeImage) {
                dismissLoading();
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    getView().showToast(getString(R.string.text_share_success));
                    getSharingList();
                } else {
                    getView().showToast(getString(R.string.text_share_fail));
                }
            }

            @Override
            public void didGetDeviceSharingInfos(GizWifiErrorCode result, String deviceID, List<GizDeviceSharingInfo> deviceSharingInfos) {
                List<String> list = new ArrayList<>();
                if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                    for (GizDeviceSharingInfo info : deviceSharingInfos) {
                        String user = info.getUserInfo().getUsername();
                        // Without a did the list holds every device's shares, so each row names
                        // its device too.
                        if (getView().did == null) {
                            Device device = DeviceManager.getInstance().getDeviceForDid(info.getDeviceInfo().getDid());
                            user = (device == null ? info.getDeviceInfo().getDid() : device.getName()) + ": " + user;
                        }
                        list.add(user);
                    }
                }
                getView().showShareList(list);
            }
        });
    }

    /**
     * The account is a phone number or an email address; anything else is refused here.
     */
    @Override
    public void share(String account) {
        GizUserAccountType type;
        if (TextUtils.isEmpty(account)) {
            getView().showToast(getString(R.string.text_share_input_account));
            return;
        } else if (Validations.matchesPhoneNumber(account)) {
            type = GizUserAccountType.GizUserPhone;
        } else if (Validations.checkEmail(account)) {
            type = GizUserAccountType.GizUserEmail;
        } else {
            getView().showToast(getString(R.string.text_share_account_invalid));
            return;
        }
        showLoading();
        GizDeviceSharing.sharingToUser(UserManager.getInstance().getAccessToken(), getView().did, account, type);
    }

    @Override
    public void getSharingList() {
        GizDeviceSharing.getDeviceSharingInfos(UserManager.getInstance().getAccessToken(), GizDeviceSharingType.GizDeviceSharingByMe, getView().did);
    }
}
