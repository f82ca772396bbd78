package com.example.jiebao.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.example.jiebao.common.manage.GroupManager;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

public class Device implements Parcelable {
	public GizWifiDevice gizWifiDevice; 
	
	/**
	 * This flag is never written to the parcel, so a Device rebuilt from a Parcel always starts
	 * with it false.
	 */
	private boolean isCollusion = false;

	protected Device(Parcel in) {
		gizWifiDevice = in.readParcelable(GizWifiDevice.class.getClassLoader());
	}

	public Device(GizWifiDevice wifiDevice) {
		this.gizWifiDevice = wifiDevice;
		
	}

	public boolean isCollusion() {
		return isCollusion;
	}

	public void setCollusion(boolean isCollusion) {
		this.isCollusion = isCollusion;
	}

	/**
	 * Swaps the wrapped SDK device but keeps the collusion flag and this Device instance.
	 */
	public void updateGizWifiDevice(GizWifiDevice wifiDevice) {
		this.gizWifiDevice = wifiDevice;
	}

	public GizWifiDevice getGizWifiDevice() {
		return gizWifiDevice;
	}

	public static final Creator<Device> CREATOR = new Creator<Device>() {
		@Override
		public Device createFromParcel(Parcel in) {
			return new Device(in);
		}

		@Override
		public Device[] newArray(int size) {
			return new Device[size];
		}
	};

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the wrapped SDK device is written. Device(Parcel) must read it back in the same
		// way.
		dest.writeParcelable(gizWifiDevice, flags);
	}

	// Alias if set, otherwise a product prefix plus the last six characters of the MAC address
	public String getName() {
		String name = "";
		String macAddress = gizWifiDevice.getMacAddress();
		// Requires a MAC of at least six characters, or the substring below throws. For example,
		// "ACCF23123456" yields "123456", giving "LED_123456".
		int length=macAddress.length();
		// A product key not listed here falls through and returns an empty string, even when the
		// device has an alias.
		if (getGizWifiDevice().getProductKey()
				.equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "LED_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"cf4aaef856b84f6ea9cea29030eff19b")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "LED_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"83139ec4bc7a406495a8a52aa6d3e75d")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "LED_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"9cb3ec792e054c748eafe675469894e6")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "ATI_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"f0d844ab0d4947ac9527a286160bc705")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "W_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"1d8c63eaccac4205b92c84d77d5a08fb")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "W_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"5b3c136fd4b74f3fb2a366a254c76c9a")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "DS_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"25c5b146791f465bbefdbfd312b9e8ea")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "DS_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"778ea24746c14a8886eee24ec7922412")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "DS_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"031f8753d7ad47a4bf46d89b17f40282")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "DS_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"db6a58856402414283ec174642629eea")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "S_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"79325028f5754ffc811fcb2d4506c654")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "S1_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey().equals(
				"02039876751049deb404d1d89221ec4b")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "P_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey()
				.equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "OP_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey()
				.equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "GP_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		} else if (getGizWifiDevice().getProductKey()
				.equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
			name = TextUtils.isEmpty(getGizWifiDevice().getAlias()) ? "F_"
					+ macAddress.substring(length-6, length) : getGizWifiDevice().getAlias();
		}
		return name;
	}

	/**
	 * Returns the first group, in GroupManager order, that holds an entry with this device's did.
	 * Returns null when no group matches. Null groups and null device lists are skipped.
	 */
	public Group getJoinGroup() {
		for (int i = 0; i < GroupManager.getInstance().getAllGroups().size(); i++) {
			Group group = GroupManager.getInstance().getAllGroups().get(i);
			if (group != null) {
				List<GroupDevice> groupDeviceList = group
						.getGroupDeviceList();
				if (groupDeviceList!=null) {
					for (int j = 0; j < groupDeviceList.size(); j++) {
						GroupDevice groupDevice = groupDeviceList.get(j);
						if (groupDevice.getDid().equals(
								gizWifiDevice.getDid())) {
							return group;
						}
					}
				}
			}
		}
		return null;
	}
}
