/*
 * Holds a device group's descriptive fields and its member list, and joins that list with the live
 * devices in DeviceManager by did. The member order is rebuilt on each read so reachable devices
 * come first. getOnlineDevice picks one reachable member, and getAllSwitch turns the members'
 * switch states into one on/off value for the whole group. Reachable here means a net status of
 * online or controlled.
 */
package com.example.jiebao.common.model;

import com.example.jiebao.common.manage.DeviceManager;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public String created_at;
    public String updated_at;
    public String product_key;
    public String group_name;
    public String verbose_name;
    public String id;
    /**
     * Kept in the order it was set; getGroupDeviceList returns a rearranged copy, not this list.
     */
    public List<GroupDevice> groupDeviceList = new ArrayList<>();

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getVerbose_name() {
        return verbose_name;
    }

    public void setVerbose_name(String verbose_name) {
        this.verbose_name = verbose_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the stored reference, so later changes the caller makes to that list show through
     * here.
     */
    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        this.groupDeviceList = groupDeviceList;
    }

    public List<GroupDevice> getGroupDeviceList() {
        // Builds a new list on each call: reachable members first, then the rest, each part in
        // stored order; members whose did has no device in DeviceManager are left out. For
        // example, stored [A offline, B online, C unknown] returns [B, A].
        List<GroupDevice> list = new ArrayList<>();
        List<GroupDevice> listOnline = new ArrayList<>();
            List<GroupDevice> listOffline = new ArrayList<>();
            for (int i = 0; i < groupDeviceList.size(); i++) {
                Device d = DeviceManager.getInstance().getDeviceForDid(groupDeviceList.get(i).getDid());
                if (d != null && (d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline
                        || d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                    listOnline.add(groupDeviceList.get(i));
                } else if (d != null) {
                    listOffline.add(groupDeviceList.get(i));
                }
            }
            list.addAll(listOnline);
            list.addAll(listOffline);
        return list;
    }

    public Device getOnlineDevice() {
        // Returns the first reachable member in stored order, or null when the list is empty or no
        // member is reachable.
        for (int i = 0; i < groupDeviceList.size(); i++) {
            Device d = DeviceManager.getInstance().getDeviceForDid(groupDeviceList.get(i).getDid());
            if (d != null && (d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                return d;
            }
        }
        return null;
    }

    public boolean getAllSwitch(){
        // Counts reachable members whose switch is on; the product key picks which device class
        // holds that switch, and members with any other key are never counted.
        int onCount = 0;
        List<GroupDevice> list = getGroupDeviceList();
        for(GroupDevice g : list){
            Device d = DeviceManager.getInstance().getDeviceForDid(g.did);
            if(d!=null && (d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || d.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)){
                if(d.gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")){
                    if(((SixRoadLight)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")){
                    if(((SixRoadLight)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")){
                    if(((SixRoadLight)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")){
                    if(((SixRoadLight)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
                    if(((WavePump)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")){
                    if(((WavePump)d).mSwitch) onCount++;
                }else if(d.gizWifiDevice.getProductKey().equals("02039876751049deb404d1d89221ec4b")){
                    if(((WaterPump)d).mSwitch) onCount++;
                }
            }
        }
        // The threshold uses the size of the filtered list, so offline members count toward it but
        // members unknown to DeviceManager do not. An empty list gives false; otherwise at least
        // half must be on: 2 of 4 gives true (2 is not below 2.0), and 1 of 3 gives false (1 <
        // 1.5).
        if(getGroupDeviceList().size()==0){
            return false;
        }else if(onCount<getGroupDeviceList().size()/2.0){
            return false;
        }else {
            return true;
        }
    }
}
