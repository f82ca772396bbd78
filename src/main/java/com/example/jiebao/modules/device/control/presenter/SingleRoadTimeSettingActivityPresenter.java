package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.modules.device.control.activity.SingleRoadTimeSettingActivity;
import com.example.jiebao.modules.device.control.contract.SingleRoadTimeSettingActivityContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A channel's timer data point holds SLOT_COUNT records of four bytes: on hour, on minute, off
 * hour, off minute. A record whose on hour is 0xFF is free.
 */
public class SingleRoadTimeSettingActivityPresenter extends BaseActivityPresenter<SingleRoadTimeSettingActivity>
        implements SingleRoadTimeSettingActivityContract.Presenter {
    public static final int SLOT_COUNT = 6;

    public SingleRoadTimeSettingActivityPresenter(SingleRoadTimeSettingActivity view) {
        super(view);
    }

    /**
     * Channels 0, 1 and 2 are themselves; any other number is the fourth channel.
     */
    private byte[] getTimeData() {
        WirelessSwitch ws = getView().getWirelessSwitch();
        int channel = getView().getChannel();
        byte[] data = channel == 0 ? ws.mTime1 : channel == 1 ? ws.mTime2 : channel == 2 ? ws.mTime3 : ws.mTime4;
        if (data == null) {
            data = new byte[SLOT_COUNT * 4];
            Arrays.fill(data, (byte) 0xFF);
        }
        return data;
    }

    @Override
    public List<int[]> getData() {
        byte[] data = getTimeData();
        List<int[]> list = new ArrayList<>();
        for (int i = 0; i + 3 < data.length; i += 4) {
            if (data[i] != (byte) 0xFF) {
                list.add(new int[]{data[i], data[i + 1], data[i + 2], data[i + 3]});
            }
        }
        return list;
    }

    /**
     * Writes the slot at this index of the list (the list's size adds one) and sends the whole
     * channel record, with the used slots first.
     */
    @Override
    public void setSlot(int index, int[] slot) {
        List<int[]> list = getData();
        if (index < list.size()) {
            list.set(index, slot);
        } else {
            list.add(slot);
        }
        byte[] data = new byte[SLOT_COUNT * 4];
        Arrays.fill(data, (byte) 0xFF);
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < 4; j++) {
                data[i * 4 + j] = (byte) list.get(i)[j];
            }
        }
        int channel = getView().getChannel();
        getView().getWirelessSwitch().sendCommand(channel == 0 ? WirelessSwitch.KEY_TIME1 : channel == 1 ? WirelessSwitch.KEY_TIME2 : channel == 2 ? WirelessSwitch.KEY_TIME3 : WirelessSwitch.KEY_TIME4, data);
    }
}
