package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One device schedule of the cloud, as its JSON reads: at time ("HH:mm") on the repeat days, the
 * data points in attrs are written to the device while it is enabled. remark names the program
 * the schedule belongs to.
 */
public class DeviceScheduleItem implements Parcelable {
    private String id;
    private String time;
    private String repeat;
    private String remark;
    private boolean enabled;
    private Map<String, Object> attrs;

    public DeviceScheduleItem() {
    }

    protected DeviceScheduleItem(Parcel in) {
        id = in.readString();
        time = in.readString();
        repeat = in.readString();
        remark = in.readString();
        enabled = in.readByte() != 0;
        attrs = new HashMap<>();
        in.readMap(attrs, getClass().getClassLoader());
    }

    public static final Creator<DeviceScheduleItem> CREATOR = new Creator<DeviceScheduleItem>() {
        @Override
        public DeviceScheduleItem createFromParcel(Parcel in) {
            return new DeviceScheduleItem(in);
        }

        @Override
        public DeviceScheduleItem[] newArray(int size) {
            return new DeviceScheduleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        dest.writeString(repeat);
        dest.writeString(remark);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeMap(attrs);
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
