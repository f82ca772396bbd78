/*
 * Wraps one Gizwits SDK device so it can be parcelled, named, grouped, sent commands and alerted
 * about faults. After init registers the report listener on the wrapped device, each successful
 * report is passed to the data and fault hooks. The data hook is followed by an UpdateListEvent on
 * the default EventBus. The hooks and showError are empty here, so device models override them and
 * call alertFault, which keeps per-fault timestamps and dialogs on the instance.
 */
package com.example.jiebao.common.model;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.utils.DialogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class Device implements Parcelable {
	public GizWifiDevice gizWifiDevice; 
	
	/**
	 * Set and read only through the accessors below; it is not written to the parcel, so a Device
	 * rebuilt from a Parcel starts with false.
	 */
	private boolean isCollusion = false;

	/**
	 * Must read exactly what writeToParcel writes, which is the SDK device alone, loaded with the
	 * SDK's class loader.
	 */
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
	 * Swaps the SDK object, but the listener from init stays on the previous object until init is
	 * called again.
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
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(gizWifiDevice, flags);
	}

	// Alias if set, otherwise a product prefix plus the last six characters of the MAC address
	public String getName() {
		// An empty string is returned when the product key matches none of the branches.
		String name = "";
		String macAddress = gizWifiDevice.getMacAddress();
		// The MAC address must have at least six characters, or substring(length-6, length)
		// throws; for "aabbccddeeff" the suffix is "ddeeff".
		int length=macAddress.length();
		// Every branch follows one rule: a non-empty alias wins, otherwise the branch's prefix is
		// joined to the MAC suffix. Several keys share a prefix.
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

	public Group getJoinGroup() {
		// Linear scan over all groups and their members, returning the first group whose list
		// holds this device's did, or null if none does; skipped are null groups and groups with a
		// null device list.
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

	/**
	 * The report listener of the models that do not bring their own: each report's "data" goes
	 * into the model's fields, then UpdateListEvent is posted; its "faults" set the fault flags.
	 */
	protected GizWifiDeviceListener reportListener = new GizWifiDeviceListener() {
		@Override
		public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
			// The data and fault checks are independent, so a report with both keys runs the data
			// hook, posts the event, then runs the fault hook. Any error code skips both.
			super.didReceiveData(result, device, dataMap, sn);
			if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
				getDataFromReceiveDataMap(dataMap);
				EventBus.getDefault().post(new UpdateListEvent());
			}
			if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
				getDataFromReceiveFaultsMap(dataMap);
			}
		}
	};

	// Registers the model's report listener on the wrapped SDK device.
	public void init() {
		getGizWifiDevice().setListener(reportListener);
	}

	/**
	 * The troubleshooting alert for one fault of this device: name, MAC and the fault's text.
	 */
	protected CocoaDialog faultDialog(Activity activity, int faultText) {
		// The three lines are built from string resources of the given activity, so it must be a
		// live Activity.
		String text = activity.getString(R.string.text_device_name) + getName()
				+ "\n" + activity.getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress()
				+ "\n" + activity.getString(R.string.text_device_error) + activity.getString(faultText);
		return DialogUtil.alertSingleBtn(activity, activity.getString(R.string.text_troubleshooting), text, activity.getString(R.string.ensure));
	}

	// Time of the last alert and the alert of each fault key, for the three-minute quiet window.
	private final Map<String, Long> lastFaultTimes = new HashMap<>();
	private final Map<String, CocoaDialog> faultDialogs = new HashMap<>();

	/**
	 * Shows the fault's alert in the current activity, at most once every three minutes. Returns
	 * false inside the quiet window, where the caller goes on to the report's next fault.
	 */
	protected boolean alertFault(String key, int faultText) {
		// Keyed per fault, so two different faults never silence each other.
		Long last = lastFaultTimes.get(key);
		// Example: shown at t = 0, a call at 100 s returns false, a call at 181 s shows again.
		if (last != null && System.currentTimeMillis() - last < 180000L) {
			return false;
		}
		// The timestamp is taken before the dialog is built, so the window starts even if showing
		// fails later.
		lastFaultTimes.put(key, System.currentTimeMillis());
		// A dialog that is still visible is reused rather than replaced, so repeat alerts never
		// stack copies; a dismissed one is rebuilt for whatever activity is current now.
		if (faultDialogs.get(key) == null || !faultDialogs.get(key).isShowing()) {
			faultDialogs.put(key, faultDialog(JieBaoApp.getCurrentActivity(), faultText));
		}
		if (!faultDialogs.get(key).isShowing()) {
			faultDialogs.get(key).show();
		}
		return true;
	}

	// Writes one data point to the device; a null value writes nothing.
	public void sendCommand(String key, Object value) {
		if (value == null) {
			return;
		}
		ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
		dataMap.put(key, value);
		// Uses the same sn value, 5, as setDate.
		getGizWifiDevice().write(dataMap, 5);
		// Logs the exact map sent, under the tag "cjh".
		Log.i("cjh", "下发命令：" + dataMap.toString());
	}

	/**
	 * Writes date and time together, as WaterPump does: the year split into two decimal
	 * halves, then month and day; a zero byte, then hour, minute and second.
	 */
	public void setDate(int year, int month, int day, int hour, int minute, int second) {
		ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
		// The year needs at least four decimal digits, or substring throws; each half must also
		// parse as a byte, as both halves of any four-digit year do.
		String string = String.valueOf(year);
		// Example: 2024-03-09 gives YMDData {20, 24, 3, 9}; month and day are plain casts, with no
		// range check.
		dataMap.put("YMDData", new byte[]{Byte.parseByte(string.substring(0, 2)), Byte.parseByte(string.substring(2, 4)), (byte) month, (byte) day});
		dataMap.put("HMSData", new byte[]{0x00, (byte) hour, (byte) minute, (byte) second});
		// Both data points go in one write, so the device gets date and time together.
		getGizWifiDevice().write(dataMap, 5);
	}

	// Each model reads its own data points and faults out of a report and shows its own faults.
	protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> receiveMap) {
	}

	/**
	 * No-op here; a model that reads faults overrides it.
	 */
	protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> receiveMap) {
	}

	/**
	 * No-op in this class; nothing in it is shown to the user unless a model overrides it.
	 */
	public void showError(Activity activity) {
	}
}
