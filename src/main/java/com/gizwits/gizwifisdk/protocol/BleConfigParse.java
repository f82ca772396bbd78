/*
 * Reads a BLE advertising packet and extracts a device MAC, a product key, a work status and
 * whether authorisation is needed. The constructor splits the packet into length-prefixed records
 * and collects the payloads of manufacturer-specific records (type 0xFF). Their combined length
 * picks the layout: oldParseAdv decodes 22 to 24 bytes from the raw records, parseAdv decodes more
 * than 24 from the collected bytes, and fewer than 22 are decoded by neither. Both parsers accept
 * a product key only if it passes isMatchPk against the filter list. getSuccess is true only when
 * both a MAC and a product key were found.
 */
package com.gizwits.gizwifisdk.protocol;

import com.gizwits.gizwifisdk.api.Utils;
import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;

import java.util.ArrayList;
import java.util.List;

public class BleConfigParse extends ProtocolBase {

    private String mac;
    private String productKey;
    private boolean success = false;
    private GizBleWorkStatusType workStatus = GizBleWorkStatusType.OnBording;
    private boolean needAuth = true;
    private List<String> filterPkList;

    /**
     * With null input, or a packet that fails to split, all fields keep their defaults and
     * getSuccess returns false.
     */
    public BleConfigParse(byte[] allBytes, List<String> filterPkList) {
        super();
        if (allBytes == null) {
            return;
        }

        this.filterPkList = filterPkList;
        byte[] advManufacturer = new byte[]{};
        List<byte[]> adv = new ArrayList<>();
        List<String> testAdv = new ArrayList<>();
        int i = 0;
        try {
            // Records are a length byte followed by that many bytes, the first being the AD type.
            // The loop ends at a zero length byte or at the end of the array. A record running past
            // the end or a length byte of 0x80 or more throws, and the whole parse is abandoned.
            while (i < allBytes.length && allBytes[i] != 0) {
                int contentLen = allBytes[i];

                //取值有效字节
                byte[] contentByte = new byte[contentLen];
                System.arraycopy(allBytes, i + 1, contentByte, 0, contentLen);
                adv.add(contentByte);

                // 0xFF is the manufacturer-specific data type; e.g. record 05 FF 01 02 03 04 gives
                // contentLen 5 and passes 01 02 03 04 on to advManufacturer.
                int type = 0xFF & contentByte[0];
                if (type == 255) {
                    byte[] advManufacturerByte = new byte[contentLen - 1];
                    System.arraycopy(contentByte, 1, advManufacturerByte, 0, contentLen
                            - 1);
                    advManufacturer = byteMergerAll(advManufacturer, advManufacturerByte);
                }

                //记录测试发现的advByte，每个字节都求getHexString
                String testString = bytesToHexString(contentByte, "");
                testAdv.add(testString);

                // Skips the length byte plus the record, landing on the next length byte.
                i = i + contentLen + 1;
            }
        } catch (Exception e) {
            return;
        }

        if (advManufacturer.length >= (22) && advManufacturer.length <= (24)) {
            oldParseAdv(adv);
        }

        if (advManufacturer.length > (24)) {
            parseAdv(advManufacturer);
        }

        // A MAC with no accepted product key, e.g. because the key was filtered out, still counts
        // as failure.
        if (mac != null && productKey != null) {
            this.success = true;
        }
    }

    /**
     * The manufacturer data is itself a run of length-prefixed groups, and each group's meaning is
     * chosen by its length alone: 6 to 8 bytes is the MAC, 16 bytes the product key and 1 byte the
     * status. A later group of the same kind overwrites an earlier one.
     */
    private void parseAdv(byte[] data) {

        if (data == null) {
            return;
        }
        if (data.length == 0) {
            return;
        }

        int i = 0;
        // 逐组解析
        while (i <= (data.length - 1)) {
            int contentLen = data[i];
            // A zero or negative length ends the scan; a byte of 0x80 or more is negative as a
            // Java byte, so it stops here instead of throwing.
            if (contentLen <= 0) {
                break;
            }
            // A group that would run past the end stops parsing, keeping what was found so far.
            if (data.length < (i + 1 + contentLen)) {
                break;
            }

            // 截取有效内容
            byte[] contentByte = new byte[contentLen];
            System.arraycopy(data, i + 1, contentByte, 0, contentLen);

            //解析mac
            if (contentLen >= 6 && contentLen <= 8) {
                String macTemp = bytesToHexString(contentByte, "");
                // An 8-byte group gives 16 hex characters, cut to the first 15; 6 or 7 bytes are
                // kept in full as 12 or 14 characters.
                if (macTemp.length() == 16) {
                    macTemp = macTemp.substring(0, 15);
                }
                this.mac = macTemp;
            }

            //解析productkey
            if (contentLen == 16) {
                // The key is lowercased before matching, so filter entries must be lowercase to
                // match.
                String pkTemp = bytesToHexString(contentByte, "").toLowerCase();
                if (this.isMatchPk(pkTemp)) {
                    this.productKey = pkTemp;
                }
            }

            // 解析workstatus
            if (contentLen == 1) {
                // Bit 0 is the work status, and bit 1 set means no auth is needed; e.g. 0x03 gives
                // valueOf(1) and needAuth false, while 0x01 gives valueOf(1) and needAuth true.
                int workStatusInt = 0xFF & contentByte[0];
                this.workStatus = GizBleWorkStatusType.valueOf(workStatusInt & 0x01);
                this.needAuth = ((workStatusInt >> 1) & 0x01) != 1;
            }

            i += contentLen + 1;
        }
    }

    /**
     * A null or empty filter accepts any key; otherwise the key must equal an entry exactly.
     */
    private boolean isMatchPk(String pkTemp) {
        if (this.filterPkList == null || this.filterPkList.size() == 0) {
            return true;
        }
        if (this.filterPkList.contains(pkTemp)) {
            return true;
        }
        return false;
    }

    /**
     * Each record here still starts with its type byte, so lengths count it, and only 0xFF records
     * are used. 7 bytes hold a 6-byte MAC, 8 bytes an 8-byte MAC cut to 15 hex characters, 17
     * bytes a product key, 25 bytes an 8-byte MAC followed by the key, and 2 bytes the status.
     */
    private void oldParseAdv(List<byte[]> adv) {
        for (int i = 0; i < adv.size(); i++) {
            byte[] byteAdv = adv.get(i);
            if (byteAdv.length == 0) {
                continue;
            }

            //旧盒子mac地址只需要6字节
            if (((byteAdv[0] & 0xFF) == 255) && (byteAdv.length == 7 || byteAdv.length == 8)) {
                if (byteAdv.length == 7) {
                    byte[] macByte = new byte[6];
                    System.arraycopy(byteAdv, 1, macByte, 0, 6);
                    this.mac = Utils.bytesToHexString(macByte, "");
                } else if (byteAdv.length == 8) {
                    byte[] macByte = new byte[8];
                    System.arraycopy(byteAdv, 1, macByte, 0, 8);
                    String macTemp = Utils.bytesToHexString(macByte, "");
                    this.mac = macTemp.substring(0, 15);
                }

            }

            if (((byteAdv[0] & 0xFF) == 255) && (byteAdv.length == (17))) {
                byte[] pkTemp = new byte[16];
                System.arraycopy(byteAdv, 1, pkTemp, 0, 16);
                String pkString = Utils.bytesToHexString(pkTemp, "").toLowerCase();
                if (this.isMatchPk(pkString)) {
                    this.productKey = pkString;
                }
            }

            if (((byteAdv[0] & 0xFF) == 255) && (byteAdv.length == (25))) {
                byte[] macPart = new byte[8];
                System.arraycopy(byteAdv, 1, macPart, 0, 8);
                String macAll = Utils.bytesToHexString(macPart, "");
                this.mac = macAll.substring(0, 15);

                byte[] pkTemp = new byte[16];
                System.arraycopy(byteAdv, 9, pkTemp, 0, 16);
                String pkString = Utils.bytesToHexString(pkTemp, "").toLowerCase();
                if (this.isMatchPk(pkString)) {
                    this.productKey = pkString;
                }
            }

            //解析workstatus
            if (((byteAdv[0] & 0xFF) == 255) && (byteAdv.length == 2)) {
                int workStatusInt = byteAdv[1] & 0xFF;
                // Unlike parseAdv, the whole byte is the status here, and needAuth is left at its
                // default of true.
                this.workStatus = GizBleWorkStatusType.valueOf(workStatusInt);
            }
        }
    }

    public boolean getSuccess() {
        return this.success;
    }

    public String getProductKey() {
        return this.productKey;
    }

    public String getMac() {
        return this.mac;
    }

    public GizBleWorkStatusType getWorkStatus() {
        return this.workStatus;
    }

    public boolean getNeedAuth() {
        return this.needAuth;
    }


}
