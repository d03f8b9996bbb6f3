/*
 * Converts between a set of device configuration values and a fixed-width text record. getDataCFG
 * concatenates fifteen values through their getters in a fixed order and appends filler, while
 * SetValuesToObj reads the same order back from byte offsets 0 to 17. Each getter replaces null
 * with a default, pads the value to its width and writes the padded result back into the field, so
 * reading a value also normalizes it. Widths and order must agree between getDataCFG and
 * SetValuesToObj, or a round trip shifts every later value.
 */
package server.obj;

import server.utility.util.StringUtil;

public class FormatFileCRU2 {

	/**
	 * Fields start as empty strings, not null, so the null defaults in the getters apply only
	 * after a setter stores null; an empty value instead becomes whatever padStr produces with
	 * that getter's fill character.
	 */
	private String timeShowMsg = "";
	private String timeOnPicture = "";
	private String writeTrans = "";
	private String tz0Unlock = "";
	private String cardAntiPB = "";
	private String proxFormat = "";
	private String fingerSecurity = "";
	private String rd2Mode = "";
	private String rd2Duty = "";
	private String vdoVolume = "";
	private String screenServer = "";
	private String camera = "";
	private String capturePreview = "";
	private String mifareSTD = "";
	private String mifareUID = "";

	/**
	 * Synchronized on this instance because each getter it calls writes its field back. The
	 * fifteen values take 1 + 3 + 13 = 17 characters; with the 133-wide space filler the record is
	 * 150 characters, provided padStr returns exactly the requested width. getBytes uses the
	 * platform default charset, so byte offsets match character offsets only for single-byte
	 * characters.
	 */
	public synchronized byte[] getDataCFG() {
		String tempStr = "";

		tempStr = getTimeShowMsg() + getTimeOnPicture() + getWriteTrans()
				+ getTz0Unlock() + getCardAntiPB() + getProxFormat()
				+ getFingerSecurity() + getRd2Mode() + getRd2Duty()
				+ getVdoVolume() + getScreenServer() + getCamera()
				+ getCapturePreview() + getMifareSTD() + getMifareUID();
		tempStr += StringUtil.padStr("", 133, ' ', true);
		return tempStr.getBytes();
	}

	/**
	 * A null or empty array leaves every field unchanged. Each call copies one slice, the second
	 * and third arguments acting as start and end offsets: 0-1, then 1-4 for the three-character
	 * timeOnPicture, then one byte each up to 16-17. Bytes past offset 17, such as the filler from
	 * getDataCFG, are not read.
	 */
	public void SetValuesToObj(byte[] tempData) {
		if (tempData != null && tempData.length > 0) {
			setTimeShowMsg(StringUtil.getByteArrayToString(tempData, 0, 1));
			setTimeOnPicture(StringUtil.getByteArrayToString(tempData, 1, 4));
			setWriteTrans(StringUtil.getByteArrayToString(tempData, 4, 5));
			setTz0Unlock(StringUtil.getByteArrayToString(tempData, 5, 6));
			setCardAntiPB(StringUtil.getByteArrayToString(tempData, 6, 7));
			setProxFormat(StringUtil.getByteArrayToString(tempData, 7, 8));
			setFingerSecurity(StringUtil.getByteArrayToString(tempData, 8, 9));
			setRd2Mode(StringUtil.getByteArrayToString(tempData, 9, 10));
			setRd2Duty(StringUtil.getByteArrayToString(tempData, 10, 11));
			setVdoVolume(StringUtil.getByteArrayToString(tempData, 11, 12));
			setScreenServer(StringUtil.getByteArrayToString(tempData, 12, 13));
			setCamera(StringUtil.getByteArrayToString(tempData, 13, 14));
			setCapturePreview(StringUtil.getByteArrayToString(tempData, 14,15));
			setMifareSTD(StringUtil.getByteArrayToString(tempData, 15, 16));
			setMifareUID(StringUtil.getByteArrayToString(tempData, 16, 17));
		}
	}

	public String getTimeShowMsg() {
		if (timeShowMsg == null) {
			timeShowMsg = "5";
		}
		timeShowMsg = StringUtil.padStr(timeShowMsg, 1, '5', true);
		return timeShowMsg;
	}

	public void setTimeShowMsg(String timeShowMsg) {
		this.timeShowMsg = timeShowMsg;
	}

	/**
	 * Null becomes 010, but an empty string is instead filled with 0 to width 3, so the two cases
	 * can produce different text.
	 */
	public String getTimeOnPicture() {
		if (timeOnPicture == null) {
			timeOnPicture = "010";
		}
		timeOnPicture = StringUtil.padStr(timeOnPicture, 3, '0', true);
		return timeOnPicture;
	}

	public void setTimeOnPicture(String timeOnPicture) {
		this.timeOnPicture = timeOnPicture;
	}

	public String getWriteTrans() {
		if (writeTrans == null) {
			writeTrans = "";
		}
		writeTrans = StringUtil.padStr(writeTrans, 1, '0', true);
		return writeTrans;
	}

	public void setWriteTrans(String writeTrans) {
		this.writeTrans = writeTrans;
	}

	public String getTz0Unlock() {
		if (tz0Unlock == null) {
			tz0Unlock = "";
		}
		tz0Unlock = StringUtil.padStr(tz0Unlock, 1, '0', true);
		return tz0Unlock;
	}

	public void setTz0Unlock(String tz0Unlock) {
		this.tz0Unlock = tz0Unlock;
	}

	/**
	 * Passes false as the last padStr argument where the other getters pass true, so this value is
	 * padded under the other mode of that flag.
	 */
	public String getCardAntiPB() {
		if (cardAntiPB == null) {
			cardAntiPB = "";
		}
		cardAntiPB = StringUtil.padStr(cardAntiPB, 1, '0', false);
		return cardAntiPB;
	}

	public void setCardAntiPB(String cardAntiPB) {
		this.cardAntiPB = cardAntiPB;
	}

	public String getProxFormat() {
		if (proxFormat == null) {
			proxFormat = "";
		}
		proxFormat = StringUtil.padStr(proxFormat, 1, '0', true);
		return proxFormat;
	}

	public void setProxFormat(String proxFormat) {
		this.proxFormat = proxFormat;
	}

	/**
	 * Null and empty both end as 6: null is replaced by 6, and an empty string is filled with 6 to
	 * width 1.
	 */
	public String getFingerSecurity() {
		if (fingerSecurity == null) {
			fingerSecurity = "6";
		}
		fingerSecurity = StringUtil.padStr(fingerSecurity, 1, '6', true);
		return fingerSecurity;
	}

	public void setFingerSecurity(String fingerSecurity) {
		this.fingerSecurity = fingerSecurity;
	}

	public String getRd2Mode() {
		if (rd2Mode == null) {
			rd2Mode = "";
		}
		rd2Mode = StringUtil.padStr(rd2Mode, 1, '0', true);
		return rd2Mode;
	}

	public void setRd2Mode(String rd2Mode) {
		this.rd2Mode = rd2Mode;
	}

	/**
	 * Uses * as the fill character, so an empty rd2Duty is emitted as a star rather than a digit.
	 */
	public String getRd2Duty() {
		if (rd2Duty == null) {
			rd2Duty = "";
		}
		rd2Duty = StringUtil.padStr(rd2Duty, 1, '*', true);
		return rd2Duty;
	}

	public void setRd2Duty(String rd2Duty) {
		this.rd2Duty = rd2Duty;
	}

	public String getVdoVolume() {
		if (vdoVolume == null) {
			vdoVolume = "5";
		}
		vdoVolume = StringUtil.padStr(vdoVolume, 1, '5', true);
		return vdoVolume;
	}

	public void setVdoVolume(String vdoVolume) {
		this.vdoVolume = vdoVolume;
	}

	public String getScreenServer() {
		if (screenServer == null) {
			screenServer = "1";
		}
		screenServer = StringUtil.padStr(screenServer, 1, '1', true);
		return screenServer;
	}

	public void setScreenServer(String screenServer) {
		this.screenServer = screenServer;
	}

	public String getCamera() {
		if (camera == null) {
			camera = "1";
		}
		camera = StringUtil.padStr(camera, 1, '1', true);
		return camera;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	public String getCapturePreview() {
		if (capturePreview == null) {
			capturePreview = "1";
		}
		capturePreview = StringUtil.padStr(capturePreview, 1, '1', true);
		return capturePreview;
	}

	public void setCapturePreview(String capturePreview) {
		this.capturePreview = capturePreview;
	}

	public String getMifareSTD() {
		if (mifareSTD == null) {
			mifareSTD = "0";
		}
		mifareSTD = StringUtil.padStr(mifareSTD, 1, '0', true);
		return mifareSTD;
	}

	public void setMifareSTD(String mifareSTD) {
		this.mifareSTD = mifareSTD;
	}

	/**
	 * Last value in the record; SetValuesToObj reads it back from offsets 16-17.
	 */
	public String getMifareUID() {
		if (mifareUID == null) {
			mifareUID = "0";
		}
		mifareUID = StringUtil.padStr(mifareUID, 1, '0', true);
		return mifareUID;
	}

	public void setMifareUID(String mifareUID) {
		this.mifareUID = mifareUID;
	}


}
