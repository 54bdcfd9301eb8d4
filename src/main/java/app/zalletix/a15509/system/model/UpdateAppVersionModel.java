/*
 * Holds the update details returned by the version check as strings, and exposes converting
 * getters that turn the update type into a numeric code and the flag into a boolean.
 */
package app.zalletix.a15509.system.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpdateAppVersionModel implements Serializable {

	private String description;

	private String updateType;

	private String updateFlag;

	private String versionCode;

	private String updateUrl;


	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Maps the update type to a code: "choose" = 1, "forced" = 2, "check" = 3, anything else = 0.
	 */
	public int getUpdateType() {

        // updateType must be set before this call, because a null value makes the equals calls
        // below throw NullPointerException.
        int updateTypeCode=0;

        boolean b1 = updateType.equals("choose");
        boolean b2 = updateType.equals("forced");
        boolean b3 = updateType.equals("check");

        // The three checks are independent, but at most one can match because the strings differ;
        // for example, "forced" leaves the code at 2.
        if (b1){
            updateTypeCode = 1;
        }
        if (b2){
            updateTypeCode = 2;
        }
        if (b3){
            updateTypeCode = 3;
        }
        return updateTypeCode;
    }

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}


	public boolean getUpdateFlag() {
		// parseBoolean gives true only for "true" in any letter case, so null, empty or any other
		// text reads as false.
		return Boolean.parseBoolean(updateFlag);
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}


}
