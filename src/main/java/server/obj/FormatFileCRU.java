/*
 * Holds the settings of a 350-byte device configuration record as strings, and converts between
 * that record and the fields. SetValuesToObj cuts an incoming byte array at fixed offsets into the
 * fields. getDataCFG rebuilds the record from four parts joined in order: getDataCFG1 (329 bytes),
 * getKeyCardCFG (6), getBlockIDCFG (1) and getDataCFG2 (14). Most getters replace a null field
 * with a default, pad it to its slot width, and store the result back into the field. Reading a
 * field therefore also normalizes it. The four builder methods lock this instance; the setters and
 * SetValuesToObj do not.
 */
package server.obj;

import server.utility.util.StringUtil;

public class FormatFileCRU {

    /**
     * Every field starts as the empty string, not null, so a getter's null default applies only
     * after a setter has stored null. The trailing number in each field comment matches the width
     * that SetValuesToObj cuts for that field, except dutyTime, which it never sets.
     */
    private String saveDigit = "", // 1 - Ký tự nhận diện khi lưu CRU 16
    masterCard1="", // 2 - Thẻ quản lý 1 16
    masterCard2="", // 3 - Thẻ quản lý 2 16
    masterCard3="", // 4 - Thẻ quản lý 3 16
    masterCard4="", // 5 - Thẻ quản lý 4 16
    masterCard5="", // 6 - Thẻ quản lý 5 16
    compareMode="", // 7 - Chế độ so sánh thẻ 1
    doorLock="", // 8 - Thời gian khóa cửa 2
    alarmDoor="", // 9 - Thời gian báo động mở cửa 2
    alarmTime="", // 10 - Thời gian báo động 2
    cardPattern="", // 11 - Mẫu số thẻ 16
    displayDigit="", // 12 - Ký tự nhận diện khi hiển thị 16
    customerCode="", // 13 - Mã khách hàng 3
    startDigit="", // 14 - Chữ số đầu tiên 2
    issueDigit="", // 15 - Số ký tự thẻ 2
    duplicateTime="", // 16 - Thời gian trùng thẻ 2
    writeOnCard="", // 17 - Ghi lên thẻ 1
    activeKeyPad="", // 18 - Kích hoạt bàn phím số 1
    activeKeyDuty="", // 19 - Kích hoạt nút ca (F1~F4) 1
    displayDuty="", // 20 - Mã hiển thị ở nút (F1~F4) 4
    dutyTime="", // 21 - thời gian của nút (F1~F4) 160
    duty1Time1="", // 22 - Thời gian 1 của nút 1 8
    duty1Time2="", // 23 - Thời gian 2 của nút 1 8
    duty1Time3="", // 24 - Thời gian 3 của nút 1 8
    duty1Time4="", // 25 - Thời gian 4 của nút 1 8
    duty1Time5="", // 26 - Thời gian 5 của nút 1 8
    duty2Time1="", // 27 - Thời gian 1 của nút 2 8
    duty2Time2="", // 28 - Thời gian 2 của nút 2 8
    duty2Time3="", // 29 - Thời gian 3 của nút 2 8
    duty2Time4="", // 30 - Thời gian 4 của nút 2 8
    duty2Time5="", // 31 - Thời gian 5 của nút 2 8
    duty3Time1="", // 32 - Thời gian 1 của nút 3 8
    duty3Time2="", // 33 - Thời gian 2 của nút 3 8
    duty3Time3="", // 34 - Thời gian 3 của nút 3 8
    duty3Time4="", // 35 - Thời gian 4 của nút 3 8
    duty3Time5="", // 36 - Thời gian 5 của nút 3 8
    duty4Time1="", // 37 - Thời gian 1 của nút 4 8
    duty4Time2="", // 38 - Thời gian 2 của nút 4 8
    duty4Time3="", // 39 - Thời gian 3 của nút 4 8
    duty4Time4="", // 40 - Thời gian 4 của nút 4 8
    duty4Time5="", // 41 - Thời gian 5 của nút 4 8
    fingerIdentify="", // 42 - Nhận diện dấu vân tay 1
    language="", // 43 - Ngôn ngữ 1
    keyBeep="", // 44 - "BIP" bàn phím 1
    displayBright="", // 45 - Độ sáng hiển thị 2
    volume="", // 46 - Âm lượng cài đặt 2
    timeOffDisplay="", // 47 - Thời gian tắt mở hiển thị 2
    configGPRS="", // 48 - Cấu hình truyền GPRS 1
    alarmMode="", // 49 - Chế độ báo động 1
    accessMode="", // 50 - Chế độ ra vào 1
    timeOffOut2="", // 51 - Thời gian tắt mở cửa 2 2
    timeOffOut3="", // 52 - Thời gian tắt mở bộ điều khiển 2 3 2
    timeOffOut4="", // 53 - Thời gian tắt mở bộ điều khiển 2 4 2
    keyCard="", // 54 - Thẻ chìa khóa 6
    blockID="", // 55 - Khối ID (Vùng thẻ) 1
    clockColorNormal="", // 56 - Màu đồng hồ khi bình thường 1
    clockColorUnlock="", // 57 - Màu đồng hồ khi mở cửa 1
    clockColorAlarm="", // 58 - Màu đồng hồ khi báo động 1
    autoSetDateTime="", // 59 - tự động cập nhật ngày giờ 1
    readSerialCard="", // 60 - đọc serial card 1
    outOfService="", // 61 - out of service 1
    timeOffOut1E37="", // 62 - thời gian mở cửa cho đầu đọc 2
            timeOffOut2E37="", // 63 - thời gian bật đèn cho đầu đọc 2
            timeOffOut1E39="", // 64 - thời gian mở cửa cho bàn phím 2
            timeOffOut2E39=""; // 65 - thời gian tắt mở out 2 (E39) 2

    /**
     * Leaves every field at its empty-string initial value. Getters then produce padded filler
     * rather than their null defaults; for example, getSaveDigit pads "" with 'Y' to width 16.
     */
    public FormatFileCRU() {
    }

    /**
     * Part order must match the offsets in SetValuesToObj: keyCard at 329 to 335, blockID at 335
     * to 336, then the second block from 336 to 350. Reordering these calls shifts every later
     * field.
     */
    public synchronized byte[] getDataCFG() {
        byte[] bcfg1 = getDataCFG1();
        byte[] bkeyCard = getKeyCardCFG();
        byte[] bblockID = getBlockIDCFG();
        byte[] bcfg2 = getDataCFG2();
        
        // With widths of 329 + 6 + 1 + 14, the combined array is 350 bytes. This holds only as
        // long as each part keeps its slot width.
        byte[] result = new byte[bcfg1.length + bkeyCard.length + bblockID.length + bcfg2.length];

        System.arraycopy(bcfg1, 0, result, 0, bcfg1.length);
        // Each destination offset is the sum of the lengths of the parts already copied. The key
        // card starts at bcfg1.length, which is 329 when the first block has its full width.
        System.arraycopy(bkeyCard, 0, result, bcfg1.length, bkeyCard.length);
        System.arraycopy(bblockID, 0, result, bcfg1.length + bkeyCard.length, bblockID.length);
        System.arraycopy(bcfg2, 0, result, bcfg1.length + bkeyCard.length + bblockID.length, bcfg2.length);
        return result;
    }

    /**
     * Joins fields 1 to 21 and 42 to 53 in record order: 96 bytes of save digit and master cards,
     * then fields 7 to 20 up to offset 151, then 160 bytes of dutyTime up to 311, and finally
     * fields 42 to 53 up to 329. When dutyTime is empty, the 160 bytes in the 151 to 311 range
     * come from the twenty duty1Time1 to duty4Time5 getters; otherwise getDutyTime supplies them.
     */
    public synchronized byte[] getDataCFG1() {
        // The dutyTime check reads the field directly. A null dutyTime therefore goes to
        // getDutyTime, which fills in its 160-byte default, while an empty one goes to the twenty
        // slot getters. Every getter called here stores its padded value back into its field as a
        // side effect.
        String result = getSaveDigit() + getMasterCard1() + getMasterCard2() + getMasterCard3()
                + getMasterCard4() + getMasterCard5() + getCompareMode() + getDoorLock()
                + getAlarmDoor() + getAlarmTime() + getCardPattern() + getDisplayDigit()
                + getCustomerCode() + getStartDigit() + getIssueDigit() + getDuplicateTime()
                + getWriteOnCard() + getActiveKeyPad() + getActiveKeyDuty() + getDisplayDuty()
                + (dutyTime != null && dutyTime.length() == 0 ? getDutyTimeSlots() : getDutyTime())
                + getFingerIdentify() + getLanguage() + getKeyBeep() + getDisplayBright()
                + getVolume() + getTimeOffDisplay() + getConfigGPRS() + getAlarmMode() + getAccessMode()
                + getTimeOffOut2() + getTimeOffOut3() + getTimeOffOut4();

        // getBytes uses the platform default charset. A non-ASCII character in any field can
        // encode to more than one byte, which moves every later field away from the offsets that
        // SetValuesToObj expects.
        return result.getBytes();
    }

    /**
     * Twenty slots of 8 characters each give the 160 characters that fill offsets 151 to 311.
     * Order is button 1 slots 1 to 5, then button 2, and so on, matching the reading order in
     * SetValuesToObj.
     */
    private String getDutyTimeSlots() {
        return getDuty1Time1() + getDuty1Time2() + getDuty1Time3() + getDuty1Time4() + getDuty1Time5()
                + getDuty2Time1() + getDuty2Time2() + getDuty2Time3() + getDuty2Time4() + getDuty2Time5()
                + getDuty3Time1() + getDuty3Time2() + getDuty3Time3() + getDuty3Time4() + getDuty3Time5()
                + getDuty4Time1() + getDuty4Time2() + getDuty4Time3() + getDuty4Time4() + getDuty4Time5();
    }

    /**
     * Produces the 6-byte key card slot at offsets 329 to 335. Null and empty keyCard both give
     * the same six '*' bytes.
     */
    public synchronized byte[] getKeyCardCFG() {
        // Reads the field directly, not through getKeyCard, so a null keyCard is left null here
        // rather than set to "".
        if (keyCard != null) {
            if (keyCard.equals("")) {
                return "******".getBytes();
            } else {
                // keyCard is treated as hex text. It is padded with 'F' to 12 characters and
                // converted by hexToByte; twelve hex digits make the 6 bytes the slot needs.
                // SetValuesToObj stores this slot with byteToHex, the reverse direction.
                return StringUtil.hexToByte(StringUtil.padStr(keyCard, 12, 'F', false));
            }
        } else {
            return "******".getBytes();
        }
    }

    /**
     * Produces the 1-byte block slot at offset 335. A null or empty blockID gives a single '*'
     * byte.
     */
    public synchronized byte[] getBlockIDCFG() {
        String str_block = "";
        if (blockID != null) {
            if (blockID.equals("")) {
                return "*".getBytes();
            } else {
                // blockID must be decimal digits here; Integer.parseInt throws
                // NumberFormatException otherwise, and the exception leaves this method. For
                // example, "12" parses to 12 and toHexString gives "c".
                str_block = Integer.toHexString(Integer.parseInt(blockID));
                // Width 2 makes a one-digit hex string two digits long, for example "c" from
                // above. hexToByte then turns those two hex digits into the single byte of this
                // slot.
                str_block = StringUtil.padStr(str_block, 2, '0', true);
                return StringUtil.hexToByte(str_block);
            }
        } else {
            return "*".getBytes();
        }
    }

    /**
     * Joins fields 56 to 65 in record order: six 1-character fields and four 2-character fields, 6
     * + 8 = 14 bytes, placed at offsets 336 to 350 by getDataCFG.
     */
    public synchronized byte[] getDataCFG2() {
        String result = getClockColorNormal() + getClockColorUnlock() + getClockColorAlarm()
                + getAutoSetDateTime() + getReadSerialCard() + getOutOfService()
                + getTimeOffOut1E37() + getTimeOffOut2E37() + getTimeOffOut1E39() + getTimeOffOut2E39();

        // As with getDataCFG1, characters outside single-byte encoding would change the 14-byte
        // length under the default charset.
        return result.getBytes();
    }

    /**
     * Not synchronized, unlike the builders, so a builder running on another thread can see some
     * fields already replaced and others not yet. A null or empty array leaves every field
     * unchanged.
     */
    public void SetValuesToObj(byte[] tempData) {
        if (tempData != null && tempData.length > 0) {
            // Offsets follow the record built by getDataCFG, running from 0 to 350. The data must
            // follow that layout, because each slice is taken by position alone and no separators
            // are checked.
            setSaveDigit(StringUtil.getByteArrayToString(tempData, 0, 16));
            setMasterCard1(StringUtil.getByteArrayToString(tempData, 16, 32));
            setMasterCard2(StringUtil.getByteArrayToString(tempData, 32, 48));
            setMasterCard3(StringUtil.getByteArrayToString(tempData, 48, 64));
            setMasterCard4(StringUtil.getByteArrayToString(tempData, 64, 80));
            setMasterCard5(StringUtil.getByteArrayToString(tempData, 80, 96));
            setCompareMode(StringUtil.getByteArrayToString(tempData, 96, 97));
            setDoorLock(StringUtil.getByteArrayToString(tempData, 97, 99));
            setAlarmDoor(StringUtil.getByteArrayToString(tempData, 99, 101));
            setAlarmTime(StringUtil.getByteArrayToString(tempData, 101, 103));
            setCardPattern(StringUtil.getByteArrayToString(tempData, 103, 119));
            setDisplayDigit(StringUtil.getByteArrayToString(tempData, 119, 135));
            setCustomerCode(StringUtil.getByteArrayToString(tempData, 135, 138));
            setStartDigit(StringUtil.getByteArrayToString(tempData, 138, 140));
            setIssueDigit(StringUtil.getByteArrayToString(tempData, 140, 142));
            setDuplicateTime(StringUtil.getByteArrayToString(tempData, 142, 144));
            setWriteOnCard(StringUtil.getByteArrayToString(tempData, 144, 145));
            setActiveKeyPad(StringUtil.getByteArrayToString(tempData, 145, 146));
            setActiveKeyDuty(StringUtil.getByteArrayToString(tempData, 146, 147));
            setDisplayDuty(StringUtil.getByteArrayToString(tempData, 147, 151));
            // The twenty duty slots are read one by one at 8 bytes each from 151 to 311. dutyTime
            // itself is never set here; it keeps whatever value it had, so a later getDataCFG1
            // with dutyTime still "" builds this range from these slots.
            setDuty1Time1(StringUtil.getByteArrayToString(tempData, 151, 159));
            setDuty1Time2(StringUtil.getByteArrayToString(tempData, 159, 167));
            setDuty1Time3(StringUtil.getByteArrayToString(tempData, 167, 175));
            setDuty1Time4(StringUtil.getByteArrayToString(tempData, 175, 183));
            setDuty1Time5(StringUtil.getByteArrayToString(tempData, 183, 191));

            setDuty2Time1(StringUtil.getByteArrayToString(tempData, 191, 199));
            setDuty2Time2(StringUtil.getByteArrayToString(tempData, 199, 207));
            setDuty2Time3(StringUtil.getByteArrayToString(tempData, 207, 215));
            setDuty2Time4(StringUtil.getByteArrayToString(tempData, 215, 223));
            setDuty2Time5(StringUtil.getByteArrayToString(tempData, 223, 231));

            setDuty3Time1(StringUtil.getByteArrayToString(tempData, 231, 239));
            setDuty3Time2(StringUtil.getByteArrayToString(tempData, 239, 247));
            setDuty3Time3(StringUtil.getByteArrayToString(tempData, 247, 255));
            setDuty3Time4(StringUtil.getByteArrayToString(tempData, 255, 263));
            setDuty3Time5(StringUtil.getByteArrayToString(tempData, 263, 271));

            setDuty4Time1(StringUtil.getByteArrayToString(tempData, 271, 279));
            setDuty4Time2(StringUtil.getByteArrayToString(tempData, 279, 287));
            setDuty4Time3(StringUtil.getByteArrayToString(tempData, 287, 295));
            setDuty4Time4(StringUtil.getByteArrayToString(tempData, 295, 303));
            setDuty4Time5(StringUtil.getByteArrayToString(tempData, 303, 311));

            // From offset 311 the layout continues with fields 42 to 53, ending at 329 where the
            // key card slot starts.
            setFingerIdentify(StringUtil.getByteArrayToString(tempData, 311, 312));
            setLanguage(StringUtil.getByteArrayToString(tempData, 312, 313));
            setKeyBeep(StringUtil.getByteArrayToString(tempData, 313, 314));
            setDisplayBright(StringUtil.getByteArrayToString(tempData, 314, 316));
            setVolume(StringUtil.getByteArrayToString(tempData, 316, 318));
            setTimeOffDisplay(StringUtil.getByteArrayToString(tempData, 318, 320));
            setConfigGPRS(StringUtil.getByteArrayToString(tempData, 320, 321));
            setAlarmMode(StringUtil.getByteArrayToString(tempData, 321, 322));
            setAccessMode(StringUtil.getByteArrayToString(tempData, 322, 323));
            setTimeOffOut2(StringUtil.getByteArrayToString(tempData, 323, 325));
            setTimeOffOut3(StringUtil.getByteArrayToString(tempData, 325, 327));
            setTimeOffOut4(StringUtil.getByteArrayToString(tempData, 327, 329));
            // The key card is kept as hex text of its 6 raw bytes, not as decoded characters.
            // getKeyCardCFG later passes it back through hexToByte.
            setKeyCard(StringUtil.byteToHex(StringUtil.getByteArray(tempData, 329, 335)));
            // blockID receives the raw single byte as a one-character string. getBlockIDCFG, by
            // contrast, parses blockID as a decimal number.
            setBlockID(StringUtil.getByteArrayToString(tempData, 335, 336));
            setClockColorNormal(StringUtil.getByteArrayToString(tempData, 336, 337));
            setClockColorUnlock(StringUtil.getByteArrayToString(tempData, 337, 338));
            setClockColorAlarm(StringUtil.getByteArrayToString(tempData, 338, 339));
            setAutoSetDateTime(StringUtil.getByteArrayToString(tempData, 339, 340));
            setReadSerialCard(StringUtil.getByteArrayToString(tempData, 340, 341));
            setOutOfService(StringUtil.getByteArrayToString(tempData, 341, 342));
            setTimeOffOut1E37(StringUtil.getByteArrayToString(tempData, 342, 344));
            setTimeOffOut2E37(StringUtil.getByteArrayToString(tempData, 344, 346));
            setTimeOffOut1E39(StringUtil.getByteArrayToString(tempData, 346, 348));
            // The last slice ends at 350, which is the full record length produced by getDataCFG.
            setTimeOffOut2E39(StringUtil.getByteArrayToString(tempData, 348, 350));
        }
    }

    /*
     * 1 - Ký tự nhận diện khi lưu CRU 16
     */
    public String getSaveDigit() {
        // Null becomes "" here, so the padding below receives a string rather than null.
        if (this.saveDigit == null) {
            saveDigit = "";
        }
        // Padded with 'Y' to width 16, the save digit slot at offsets 0 to 16. The padded value
        // replaces the stored one, so the field changes on each read until it reaches width 16.
        saveDigit = StringUtil.padStr(saveDigit, 16, 'Y', false);
        return saveDigit;
    }

    public void setSaveDigit(String saveDigit) {
        this.saveDigit = saveDigit;
    }

    /*
     * 2 - Thẻ quản lý 1 16
     */
    public String getMasterCard1() {
        if (this.masterCard1 == null) {
            masterCard1 = "";
        }
        // Master cards are padded with spaces to width 16. Card 1 occupies offsets 16 to 32, and
        // each following card shifts by 16, up to card 5 at 80 to 96.
        masterCard1 = StringUtil.padStr(masterCard1, 16, ' ', false);
        return masterCard1;
    }

    public void setMasterCard1(String masterCard1) {
        this.masterCard1 = masterCard1;
    }

    /*
     * 3 - Thẻ quản lý 2 16
     */
    public String getMasterCard2() {
        if (this.masterCard2 == null) {
            masterCard2 = "";
        }
        // Same rule as master card 1; this one occupies offsets 32 to 48.
        masterCard2 = StringUtil.padStr(masterCard2, 16, ' ', false);
        return masterCard2;
    }

    public void setMasterCard2(String masterCard2) {
        this.masterCard2 = masterCard2;
    }

    /*
     * 4 - Thẻ quản lý 3 16
     */
    public String getMasterCard3() {
        if (this.masterCard3 == null) {
            masterCard3 = "";
        }
        // Same rule; offsets 48 to 64.
        masterCard3 = StringUtil.padStr(masterCard3, 16, ' ', false);
        return masterCard3;
    }

    public void setMasterCard3(String masterCard3) {
        this.masterCard3 = masterCard3;
    }

    /*
     * 5 - Thẻ quản lý 4 16
     */
    public String getMasterCard4() {
        if (this.masterCard4 == null) {
            masterCard4 = "";
        }
        // Same rule; offsets 64 to 80.
        masterCard4 = StringUtil.padStr(masterCard4, 16, ' ', false);
        return masterCard4;
    }

    public void setMasterCard4(String masterCard4) {
        this.masterCard4 = masterCard4;
    }

    /*
     * 6 - Thẻ quản lý 5 16
     */
    public String getMasterCard5() {
        if (this.masterCard5 == null) {
            masterCard5 = "";
        }
        // Same rule; offsets 80 to 96, which is where compareMode begins.
        masterCard5 = StringUtil.padStr(masterCard5, 16, ' ', false);
        return masterCard5;
    }

    public void setMasterCard5(String masterCard5) {
        this.masterCard5 = masterCard5;
    }

    /*
     * 7 - Chế độ so sánh thẻ 1
     */
    public String getCompareMode() {
        if (this.compareMode == null) {
            // Null gets the default "0". The other 1-character flags in this class use "0" or "1"
            // the same way.
            compareMode = "0";
        }
        // Width 1 with filler '0' turns an empty value into "0", so a stored "" is written as "0"
        // just like a null one.
        compareMode = StringUtil.padStr(compareMode, 1, '0', false);
        return compareMode;
    }

    public void setCompareMode(String compareMode) {
        this.compareMode = compareMode;
    }

    /*
     * 8 - Thời gian khóa cửa 2
     */
    public String getDoorLock() {
        if (this.doorLock == null) {
            // Null gets the default "05". Other two-digit fields take their own defaults: "15" for
            // alarmDoor, "99" for alarmTime, "01" for startDigit and issueDigit, and "00" for
            // duplicateTime.
            doorLock = "05";
        }
        // Every two-digit numeric field passes true as the last padStr argument with '0' filler,
        // while the text fields pass false.
        doorLock = StringUtil.padStr(doorLock, 2, '0', true);
        return doorLock;
    }

    public void setDoorLock(String doorLock) {
        this.doorLock = doorLock;
    }

    /*
     * 9 - Thời gian báo động mở cửa 2
     */
    public String getAlarmDoor() {
        if (this.alarmDoor == null) {
            alarmDoor = "15";
        }
        alarmDoor = StringUtil.padStr(alarmDoor, 2, '0', true);
        return alarmDoor;
    }

    public void setAlarmDoor(String alarmDoor) {
        this.alarmDoor = alarmDoor;
    }

    /*
     * 10 - Thời gian báo động 2
     */
    public String getAlarmTime() {
        if (this.alarmTime == null) {
            alarmTime = "99";
        }
        // Same two-character rule as doorLock; this value fills offsets 101 to 103.
        alarmTime = StringUtil.padStr(alarmTime, 2, '0', true);
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    /*
     * 11 - Mẫu số thẻ 16
     */
    public String getCardPattern() {
        if (this.cardPattern == null) {
            cardPattern = "";
        }
        // Filler is '?' rather than a space, so an empty card pattern is written as sixteen '?'
        // characters in offsets 103 to 119.
        cardPattern = StringUtil.padStr(cardPattern, 16, '?', false);
        return cardPattern;
    }

    public void setCardPattern(String cardPattern) {
        this.cardPattern = cardPattern;
    }

    /*
     * 12 - Ký tự nhận diện khi hiển thị 16
     */
    public String getDisplayDigit() {
        if (this.displayDigit == null) {
            displayDigit = "";
        }
        // Like saveDigit, this uses 'Y' as filler to width 16, filling offsets 119 to 135.
        displayDigit = StringUtil.padStr(displayDigit, 16, 'Y', false);
        return displayDigit;
    }

    public void setDisplayDigit(String displayDigit) {
        this.displayDigit = displayDigit;
    }

    /*
     * 13 - Mã khách hàng 3
     */
    public String getCustomerCode() {
        if (this.customerCode == null) {
            customerCode = "";
        }
        // Space filler to width 3, offsets 135 to 138.
        customerCode = StringUtil.padStr(customerCode, 3, ' ', false);
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /*
     * 14 - Chữ số đầu tiên 2
     */
    public String getStartDigit() {
        if (this.startDigit == null) {
            startDigit = "01";
        }
        // Same two-character rule as doorLock; offsets 138 to 140.
        startDigit = StringUtil.padStr(startDigit, 2, '0', true);
        return startDigit;
    }

    public void setStartDigit(String startDigit) {
        this.startDigit = startDigit;
    }

    /*
     * 15 - Số ký tự thẻ 2
     */
    public String getIssueDigit() {
        if (this.issueDigit == null) {
            issueDigit = "01";
        }
        issueDigit = StringUtil.padStr(issueDigit, 2, '0', true);
        return issueDigit;
    }

    public void setIssueDigit(String issueDigit) {
        this.issueDigit = issueDigit;
    }

    /*
     * 16 - Thời gian trùng thẻ 2
     */
    public String getDuplicateTime() {
        if (this.duplicateTime == null) {
            duplicateTime = "00";
        }
        // Default "00" for null; offsets 142 to 144.
        duplicateTime = StringUtil.padStr(duplicateTime, 2, '0', true);
        return duplicateTime;
    }

    public void setDuplicateTime(String duplicateTime) {
        this.duplicateTime = duplicateTime;
    }

    /*
     * 17 - Ghi lên thẻ 1
     */
    public String getWriteOnCard() {
        if (this.writeOnCard == null) {
            writeOnCard = "1";
        }
        // Filler is '1', so an empty value becomes "1", the same as the null default. The same
        // holds for activeKeyPad, activeKeyDuty, fingerIdentify, keyBeep and autoSetDateTime.
        writeOnCard = StringUtil.padStr(writeOnCard, 1, '1', true);
        return writeOnCard;
    }

    public void setWriteOnCard(String writeOnCard) {
        this.writeOnCard = writeOnCard;
    }

    /*
     * 18 - Kích hoạt bàn phím số 1
     */
    public String getActiveKeyPad() {
        if (this.activeKeyPad == null) {
            activeKeyPad = "1";
        }
        activeKeyPad = StringUtil.padStr(activeKeyPad, 1, '1', true);
        return activeKeyPad;
    }

    public void setActiveKeyPad(String activeKeyPad) {
        this.activeKeyPad = activeKeyPad;
    }

    /*
     * 19 - Kích hoạt nút ca (F1~F4) 1
     */
    public String getActiveKeyDuty() {
        if (this.activeKeyDuty == null) {
            activeKeyDuty = "1";
        }
        activeKeyDuty = StringUtil.padStr(activeKeyDuty, 1, '1', true);
        return activeKeyDuty;
    }

    public void setActiveKeyDuty(String activeKeyDuty) {
        this.activeKeyDuty = activeKeyDuty;
    }

    /*
     * 20 - Mã hiển thị ở nút (F1~F4) 4
     */
    public String getDisplayDuty() {
        if (this.displayDuty == null) {
            displayDuty = "";
        }
        // Padded with '*' to width 4, the slot at offsets 147 to 151.
        displayDuty = StringUtil.padStr(displayDuty, 4, '*', false);
        // Any space, whether it came from the input or not, is written as '*'. For example, "A B1"
        // becomes "A*B1".
        displayDuty = displayDuty.replace(" ", "*");
        return displayDuty;
    }

    public void setDisplayDuty(String displayDuty) {
        this.displayDuty = displayDuty;
    }

    /*
     * 21 - thời gian của nút (F1~F4) 160
     */
    public String getDutyTime() {

        // Replaced only when null; an empty string is returned as is. In that case getDataCFG1
        // takes these 160 bytes from the twenty duty slot getters instead.
        if (this.dutyTime == null) {
            // The widths 40 and 120 add up to the 160-character slot at offsets 151 to 311. The
            // result is stored, so later calls return it unchanged.
            dutyTime = StringUtil.padStr("00001159", 40, '*', false) + StringUtil.padStr("12002359", 120, '*', false);
        }
        return dutyTime;
    }

    /**
     * A non-empty value here makes getDataCFG1 use it in place of the twenty slot getters. An
     * empty string switches back to the slots; null switches to the default built in getDutyTime.
     */
    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    /*
     * 22 - Thời gian 1 của nút 1 8
     */
    public String getDuty1Time1() {
        // Null or whitespace-only values become eight '*' characters. A slot holding only spaces
        // is therefore written as '*' rather than padded with '0'.
        if (duty1Time1 == null || duty1Time1.trim().length() == 0) {
            duty1Time1 = StringUtil.padStr("", 8, '*', false);
        } else {
            // Non-blank values are padded with '0' to width 8, the width of each slot in
            // SetValuesToObj.
            duty1Time1 = StringUtil.padStr(duty1Time1, 8, '0', false);
        }
        return duty1Time1;
    }

    public void setDuty1Time1(String duty1Time1) {
        this.duty1Time1 = duty1Time1;
    }

    /*
     * 23 - Thời gian 2 của nút 1 8
     */
    public String getDuty1Time2() {
        // Same rule as button 1 slot 1; this slot fills offsets 159 to 167.
        if (duty1Time2 == null || duty1Time2.trim().length() == 0) {
            duty1Time2 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty1Time2 = StringUtil.padStr(duty1Time2, 8, '0', false);
        }
        return duty1Time2;
    }

    public void setDuty1Time2(String duty1Time2) {
        this.duty1Time2 = duty1Time2;
    }

    /*
     * 24 - Thời gian 3 của nút 1 8
     */
    public String getDuty1Time3() {
        if (duty1Time3 == null || duty1Time3.trim().length() == 0) {
            duty1Time3 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty1Time3 = StringUtil.padStr(duty1Time3, 8, '0', false);
        }
        return duty1Time3;
    }

    public void setDuty1Time3(String duty1Time3) {
        this.duty1Time3 = duty1Time3;
    }

    /*
     * 25 - Thời gian 4 của nút 1 8
     */
    public String getDuty1Time4() {
        if (duty1Time4 == null || duty1Time4.trim().length() == 0) {
            duty1Time4 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty1Time4 = StringUtil.padStr(duty1Time4, 8, '0', false);
        }
        return duty1Time4;
    }

    public void setDuty1Time4(String duty1Time4) {
        this.duty1Time4 = duty1Time4;
    }

    /*
     * 26 - Thời gian 5 của nút 1 8
     */
    public String getDuty1Time5() {
        if (duty1Time5 == null || duty1Time5.trim().length() == 0) {
            duty1Time5 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty1Time5 = StringUtil.padStr(duty1Time5, 8, '0', false);
        }
        return duty1Time5;
    }

    public void setDuty1Time5(String duty1Time5) {
        this.duty1Time5 = duty1Time5;
    }

    /*
     * 27 - Thời gian 1 của nút 2 8
     */
    public String getDuty2Time1() {
        // Button 2 slots follow the same rule, starting at offset 191.
        if (duty2Time1 == null || duty2Time1.trim().length() == 0) {
            duty2Time1 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty2Time1 = StringUtil.padStr(duty2Time1, 8, '0', false);
        }
        return duty2Time1;
    }

    public void setDuty2Time1(String duty2Time1) {
        this.duty2Time1 = duty2Time1;
    }

    /*
     * 28 - Thời gian 2 của nút 2 8
     */
    public String getDuty2Time2() {
        if (duty2Time2 == null || duty2Time2.trim().length() == 0) {
            duty2Time2 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty2Time2 = StringUtil.padStr(duty2Time2, 8, '0', false);
        }
        return duty2Time2;
    }

    public void setDuty2Time2(String duty2Time2) {
        this.duty2Time2 = duty2Time2;
    }

    /*
     * 29 - Thời gian 3 của nút 2 8
     */
    public String getDuty2Time3() {
        if (duty2Time3 == null || duty2Time3.trim().length() == 0) {
            duty2Time3 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty2Time3 = StringUtil.padStr(duty2Time3, 8, '0', false);
        }
        return duty2Time3;
    }

    public void setDuty2Time3(String duty2Time3) {
        this.duty2Time3 = duty2Time3;
    }

    /*
     * 30 - Thời gian 4 của nút 2 8
     */
    public String getDuty2Time4() {
        if (duty2Time4 == null || duty2Time4.trim().length() == 0) {
            duty2Time4 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty2Time4 = StringUtil.padStr(duty2Time4, 8, '0', false);
        }
        return duty2Time4;
    }

    public void setDuty2Time4(String duty2Time4) {
        this.duty2Time4 = duty2Time4;
    }

    /*
     * 31 - Thời gian 5 của nút 2 8
     */
    public String getDuty2Time5() {
        if (duty2Time5 == null || duty2Time5.trim().length() == 0) {
            duty2Time5 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty2Time5 = StringUtil.padStr(duty2Time5, 8, '0', false);
        }
        return duty2Time5;
    }

    public void setDuty2Time5(String duty2Time5) {
        this.duty2Time5 = duty2Time5;
    }

    /*
     * 32 - Thời gian 1 của nút 3 8
     */
    public String getDuty3Time1() {
        // Button 3 slots follow the same rule, starting at offset 231.
        if (duty3Time1 == null || duty3Time1.trim().length() == 0) {
            duty3Time1 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty3Time1 = StringUtil.padStr(duty3Time1, 8, '0', false);
        }
        return duty3Time1;
    }

    public void setDuty3Time1(String duty3Time1) {
        this.duty3Time1 = duty3Time1;
    }

    /*
     * 33 - Thời gian 2 của nút 3 8
     */
    public String getDuty3Time2() {
        if (duty3Time2 == null || duty3Time2.trim().length() == 0) {
            duty3Time2 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty3Time2 = StringUtil.padStr(duty3Time2, 8, '0', false);
        }
        return duty3Time2;
    }

    public void setDuty3Time2(String duty3Time2) {
        this.duty3Time2 = duty3Time2;
    }

    /*
     * 34 - Thời gian 3 của nút 3 8
     */
    public String getDuty3Time3() {
        if (duty3Time3 == null || duty3Time3.trim().length() == 0) {
            duty3Time3 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty3Time3 = StringUtil.padStr(duty3Time3, 8, '0', false);
        }
        return duty3Time3;
    }

    public void setDuty3Time3(String duty3Time3) {
        this.duty3Time3 = duty3Time3;
    }

    /*
     * 35 - Thời gian 4 của nút 3 8
     */
    public String getDuty3Time4() {
        if (duty3Time4 == null || duty3Time4.trim().length() == 0) {
            duty3Time4 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty3Time4 = StringUtil.padStr(duty3Time4, 8, '0', false);
        }
        return duty3Time4;
    }

    public void setDuty3Time4(String duty3Time4) {
        this.duty3Time4 = duty3Time4;
    }

    /*
     * 36 - Thời gian 5 của nút 3 8
     */
    public String getDuty3Time5() {
        if (duty3Time5 == null || duty3Time5.trim().length() == 0) {
            duty3Time5 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty3Time5 = StringUtil.padStr(duty3Time5, 8, '0', false);
        }
        return duty3Time5;
    }

    public void setDuty3Time5(String duty3Time5) {
        this.duty3Time5 = duty3Time5;
    }

    /*
     * 37 - Thời gian 1 của nút 4 8
     */
    public String getDuty4Time1() {
        // Button 4 slots follow the same rule, starting at offset 271.
        if (duty4Time1 == null || duty4Time1.trim().length() == 0) {
            duty4Time1 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty4Time1 = StringUtil.padStr(duty4Time1, 8, '0', false);
        }
        return duty4Time1;
    }

    public void setDuty4Time1(String duty4Time1) {
        this.duty4Time1 = duty4Time1;
    }

    /*
     * 38 - Thời gian 2 của nút 4 8
     */
    public String getDuty4Time2() {
        if (duty4Time2 == null || duty4Time2.trim().length() == 0) {
            duty4Time2 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty4Time2 = StringUtil.padStr(duty4Time2, 8, '0', false);
        }
        return duty4Time2;
    }

    public void setDuty4Time2(String duty4Time2) {
        this.duty4Time2 = duty4Time2;
    }

    /*
     * 39 - Thời gian 3 của nút 4 8
     */
    public String getDuty4Time3() {
        if (duty4Time3 == null || duty4Time3.trim().length() == 0) {
            duty4Time3 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty4Time3 = StringUtil.padStr(duty4Time3, 8, '0', false);
        }
        return duty4Time3;
    }

    public void setDuty4Time3(String duty4Time3) {
        this.duty4Time3 = duty4Time3;
    }

    /*
     * 40 - Thời gian 4 của nút 4 8
     */
    public String getDuty4Time4() {
        if (duty4Time4 == null || duty4Time4.trim().length() == 0) {
            duty4Time4 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty4Time4 = StringUtil.padStr(duty4Time4, 8, '0', false);
        }
        return duty4Time4;
    }

    public void setDuty4Time4(String duty4Time4) {
        this.duty4Time4 = duty4Time4;
    }

    /*
     * 41 - Thời gian 5 của nút 4 8
     */
    public String getDuty4Time5() {
        // Last duty slot, offsets 303 to 311. After it the record continues with fingerIdentify.
        if (duty4Time5 == null || duty4Time5.trim().length() == 0) {
            duty4Time5 = StringUtil.padStr("", 8, '*', false);
        } else {
            duty4Time5 = StringUtil.padStr(duty4Time5, 8, '0', false);
        }
        return duty4Time5;
    }

    public void setDuty4Time5(String duty4Time5) {
        this.duty4Time5 = duty4Time5;
    }

    /*
     * 42 - Nhận diện dấu vân tay 1
     */
    public String getFingerIdentify() {
        if (this.fingerIdentify == null) {
            fingerIdentify = "1";
        }
        // Same '1' filler rule as writeOnCard; offset 311.
        fingerIdentify = StringUtil.padStr(fingerIdentify, 1, '1', true);
        return fingerIdentify;
    }

    public void setFingerIdentify(String fingerIdentify) {
        this.fingerIdentify = fingerIdentify;
    }

    /*
     * 43 - Ngôn ngữ 1
     */
    public String getLanguage() {
        if (this.language == null) {
            language = "0";
        }
        // Default and filler are both '0', so null and "" both become "0"; offset 312.
        language = StringUtil.padStr(language, 1, '0', true);
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /*
     * 44 - "BIP" bàn phím 1
     */
    public String getKeyBeep() {
        if (this.keyBeep == null) {
            keyBeep = "1";
        }
        keyBeep = StringUtil.padStr(keyBeep, 1, '1', true);
        return keyBeep;
    }

    public void setKeyBeep(String keyBeep) {
        this.keyBeep = keyBeep;
    }

    /*
     * 45 - Độ sáng hiển thị 2
     */
    public String getDisplayBright() {
        if (this.displayBright == null) {
            displayBright = "08";
        }
        // Two-digit field with default "08" for null, the same as volume; offsets 314 to 316.
        displayBright = StringUtil.padStr(displayBright, 2, '0', true);
        return displayBright;
    }

    public void setDisplayBright(String displayBright) {
        this.displayBright = displayBright;
    }

    /*
     * 46 - Âm lượng cài đặt 2
     */
    public String getVolume() {
        if (this.volume == null) {
            volume = "08";
        }
        volume = StringUtil.padStr(volume, 2, '0', true);
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /*
     * 47 - Thời gian tắt mở hiển thị 2
     */
    public String getTimeOffDisplay() {
        if (this.timeOffDisplay == null) {
            timeOffDisplay = "05";
        }
        // Default "05" for null. The same default is used by the output timing fields timeOffOut2
        // to timeOffOut4 and the four E37 and E39 fields.
        timeOffDisplay = StringUtil.padStr(timeOffDisplay, 2, '0', true);
        return timeOffDisplay;
    }

    public void setTimeOffDisplay(String timeOffDisplay) {
        this.timeOffDisplay = timeOffDisplay;
    }

    /*
     * 48 - Cấu hình truyền GPRS 1
     */
    public String getConfigGPRS() {
        if (this.configGPRS == null) {
            configGPRS = "0";
        }
        // Same single-character '0' rule as language; offset 320.
        configGPRS = StringUtil.padStr(configGPRS, 1, '0', true);
        return configGPRS;
    }

    public void setConfigGPRS(String configGPRS) {
        this.configGPRS = configGPRS;
    }

    /*
     * 49 - Chế độ báo động 1
     */
    public String getAlarmMode() {
        if (this.alarmMode == null) {
            alarmMode = "0";
        }
        alarmMode = StringUtil.padStr(alarmMode, 1, '0', true);
        return alarmMode;
    }

    public void setAlarmMode(String alarmMode) {
        this.alarmMode = alarmMode;
    }

    /*
     * 50 - Chế độ ra vào 1
     */
    public String getAccessMode() {
        if (this.accessMode == null) {
            accessMode = "0";
        }
        accessMode = StringUtil.padStr(accessMode, 1, '0', true);
        return accessMode;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    /*
     * 51 - Thời gian tắt mở cửa 2 2
     */
    public String getTimeOffOut2() {
        if (this.timeOffOut2 == null) {
            timeOffOut2 = "05";
        }
        // Two-digit field at offsets 323 to 325; timeOffOut3 and timeOffOut4 follow at 325 and
        // 327.
        timeOffOut2 = StringUtil.padStr(timeOffOut2, 2, '0', true);
        return timeOffOut2;
    }

    public void setTimeOffOut2(String timeOffOut2) {
        this.timeOffOut2 = timeOffOut2;
    }

    /*
     * 52 - Thời gian tắt mở bộ điều khiển 2 3 2
     */
    public String getTimeOffOut3() {
        if (this.timeOffOut3 == null) {
            timeOffOut3 = "05";
        }
        timeOffOut3 = StringUtil.padStr(timeOffOut3, 2, '0', true);
        return timeOffOut3;
    }

    public void setTimeOffOut3(String timeOffOut3) {
        this.timeOffOut3 = timeOffOut3;
    }

    /*
     * 53- Thời gian tắt mở bộ điều khiển 2 4 2
     */
    public String getTimeOffOut4() {
        if (this.timeOffOut4 == null) {
            timeOffOut4 = "05";
        }
        // Last field of the first block, offsets 327 to 329, which is where getKeyCardCFG output
        // begins.
        timeOffOut4 = StringUtil.padStr(timeOffOut4, 2, '0', true);
        return timeOffOut4;
    }

    public void setTimeOffOut4(String timeOffOut4) {
        this.timeOffOut4 = timeOffOut4;
    }

    /*
     * 54 - Thẻ chìa khóa 6
     */

    public String getKeyCardGUI() {
        // keyCard is dereferenced without a null check, unlike getKeyCard. When the stored hex
        // text matches this fixed value, ignoring case, the field is also cleared to "", so later
        // getKeyCardCFG calls emit the '*' placeholder.
        if (keyCard.toUpperCase().equals("2A2A2A2A2A2A")) {
            keyCard = "";
            return "";
        } else {
            return keyCard;
        }
    }

    /**
     * Turns null into "" and stores it, but does no padding. The 12-character form is built only
     * inside getKeyCardCFG.
     */
    public String getKeyCard() {
        if (this.keyCard == null) {
            keyCard = "";
        }
        return this.keyCard;
    }

    /**
     * Expects hex text. getKeyCardCFG passes this value through hexToByte after padding with 'F'.
     */
    public void setKeyCard(String keyCard) {
        this.keyCard = keyCard;
    }

    /*
     * 55 - Khối ID (Vùng thẻ) 1
     */
    public String getBlockIDToGUI() {
        // Null is stored as "" and shown as empty. A value of "*" after trimming is also shown as
        // empty but left unchanged in the field.
        if (this.blockID == null) {
            blockID = "";
            return "";
        } else if (blockID.trim().equals("*")) {
            return "";
        } else {
            // Uses the numeric code of the first character, not its digit value, since a char
            // converts to its int code. A one-character value with code 7 shows as "7" padded to
            // width 2. An empty non-null blockID makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            return StringUtil.padStr(Integer.toString(blockID.charAt(0)), 2, '0', true);
        }
    }

    /**
     * Unlike most getters, this one converts rather than pads.
     */
    public String getBlockID() {
        // Null or blank becomes "*", the same placeholder getBlockIDCFG writes for an empty block.
        if (this.blockID == null || blockID.trim().length() == 0) {
            blockID = "*";
        } else {
            // The converted text is stored back into blockID, so each further call runs
            // hexToString again on the previous result.
            blockID = StringUtil.hexToString(blockID);
        }
        return blockID;
    }

    /**
     * getBlockIDCFG reads this value as a decimal number, while SetValuesToObj stores the raw byte
     * from offset 335.
     */
    public void setBlockID(String blockID) {
        this.blockID = blockID;
    }

    /*
     * 56- Màu đồng hồ khi bình thường 1
     */
    public String getClockColorNormal() {
        if (this.clockColorNormal == null) {
            clockColorNormal = "0";
        }
        // Default "0" for null; the two fields below default to "2" and "1" but pad with '0' as
        // well. These three are offsets 336 to 339.
        clockColorNormal = StringUtil.padStr(clockColorNormal, 1, '0', true);
        return clockColorNormal;
    }

    public void setClockColorNormal(String clockColorNormal) {
        this.clockColorNormal = clockColorNormal;
    }

    /*
     * 57- Màu đồng hồ khi mở cửa 1
     */
    public String getClockColorUnlock() {
        if (this.clockColorUnlock == null) {
            clockColorUnlock = "2";
        }
        // Null gets "2". An empty string, though, becomes "0" through padding, not "2".
        clockColorUnlock = StringUtil.padStr(clockColorUnlock, 1, '0', true);
        return clockColorUnlock;
    }

    public void setClockColorUnlock(String clockColorUnlock) {
        this.clockColorUnlock = clockColorUnlock;
    }

    /*
     * 58- Màu đồng hồ khi báo động 1
     */
    public String getClockColorAlarm() {
        if (this.clockColorAlarm == null) {
            clockColorAlarm = "1";
        }
        clockColorAlarm = StringUtil.padStr(clockColorAlarm, 1, '0', true);
        return clockColorAlarm;
    }

    public void setClockColorAlarm(String clockColorAlarm) {
        this.clockColorAlarm = clockColorAlarm;
    }

    /*
     * 59 - tự động cập nhật ngày giờ 1
     */
    public String getAutoSetDateTime() {
        if (this.autoSetDateTime == null) {
            autoSetDateTime = "1";
        }
        // Uses '1' filler like writeOnCard, so null and "" both yield "1"; offset 339.
        autoSetDateTime = StringUtil.padStr(autoSetDateTime, 1, '1', true);
        return autoSetDateTime;
    }

    public void setAutoSetDateTime(String autoSetDateTime) {
        this.autoSetDateTime = autoSetDateTime;
    }

    /*
     * 60 - đọc serial card 1
     */
    public String getReadSerialCard() {
        if (this.readSerialCard == null) {
            readSerialCard = "0";
        }
        readSerialCard = StringUtil.padStr(readSerialCard, 1, '0', true);
        return readSerialCard;
    }

    public void setReadSerialCard(String readSerialCard) {
        this.readSerialCard = readSerialCard;
    }

    /*
     * 61 - out of service 1
     */
    public String getOutOfService() {
        if (this.outOfService == null) {
            outOfService = "0";
        }
        // Single-character field at offset 341, the last 1-character field before the four
        // two-digit E37 and E39 timings.
        outOfService = StringUtil.padStr(outOfService, 1, '0', true);
        return outOfService;
    }

    public void setOutOfService(String outOfService) {
        this.outOfService = outOfService;
    }

    /*
     * 62 - thời gian mở cửa cho đầu đọc 2
     */
    public String getTimeOffOut1E37() {
        if (this.timeOffOut1E37 == null) {
            timeOffOut1E37 = "05";
        }
        // Two-digit field at offsets 342 to 344, following the same default and padding rule as
        // timeOffOut2.
        timeOffOut1E37 = StringUtil.padStr(timeOffOut1E37, 2, '0', true);
        return timeOffOut1E37;
    }

    public void setTimeOffOut1E37(String timeOffOut1E37) {
        this.timeOffOut1E37 = timeOffOut1E37;
    }

    /*
     * 63 - thời gian bật đèn cho đầu đọc 2
     */
    public String getTimeOffOut2E37() {
        if (this.timeOffOut2E37 == null) {
            timeOffOut2E37 = "05";
        }
        timeOffOut2E37 = StringUtil.padStr(timeOffOut2E37, 2, '0', true);
        return timeOffOut2E37;
    }

    public void setTimeOffOut2E37(String timeOffOut2E37) {
        this.timeOffOut2E37 = timeOffOut2E37;
    }

    /*
     * 64 - thời gian mở cửa cho bàn phím 2
     */
    public String getTimeOffOut1E39() {
        if (this.timeOffOut1E39 == null) {
            timeOffOut1E39 = "05";
        }
        timeOffOut1E39 = StringUtil.padStr(timeOffOut1E39, 2, '0', true);
        return timeOffOut1E39;
    }

    public void setTimeOffOut1E39(String timeOffOut1E39) {
        this.timeOffOut1E39 = timeOffOut1E39;
    }

    /*
     * 65 - thời gian tắt mở out 2 (E39) 2
     */
    public String getTimeOffOut2E39() {
        if (this.timeOffOut2E39 == null) {
            timeOffOut2E39 = "05";
        }
        // Last field of the record, offsets 348 to 350. It ends both getDataCFG2 and the 350-byte
        // layout read by SetValuesToObj.
        timeOffOut2E39 = StringUtil.padStr(timeOffOut2E39, 2, '0', true);
        return timeOffOut2E39;
    }

    public void setTimeOffOut2E39(String timeOffOut2E39) {
        this.timeOffOut2E39 = timeOffOut2E39;
    }
}
