package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A timer program of a water pump: the device schedules of the cloud that share its name as
 * their remark.
 */
public class DeviceSchedule implements Parcelable {
    public String name;
    public List<DeviceScheduleItem> gizDeviceSchedulerList = new ArrayList<>();

    public DeviceSchedule() {
    }

    protected DeviceSchedule(Parcel in) {
        name = in.readString();
        gizDeviceSchedulerList = in.createTypedArrayList(DeviceScheduleItem.CREATOR);
    }

    public static final Creator<DeviceSchedule> CREATOR = new Creator<DeviceSchedule>() {
        @Override
        public DeviceSchedule createFromParcel(Parcel in) {
            return new DeviceSchedule(in);
        }

        @Override
        public DeviceSchedule[] newArray(int size) {
            return new DeviceSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(gizDeviceSchedulerList);
    }

    // The name as kept; the time-program list marks its add entry with "new_program".
    public String getNoFilterName() {
        return name;
    }

    // A program is in use while its schedules are enabled.
    public boolean isEnable() {
        for (DeviceScheduleItem item : gizDeviceSchedulerList) {
            if (item.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
