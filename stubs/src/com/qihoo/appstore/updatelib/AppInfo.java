// Stand-in for the 360 update SDK's AppInfo (a version on offer).
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppInfo implements Parcelable {
    public String packageName;
    public boolean isNewVersion;
    public String appStoreDownloadUrl;
    public int versionCode;

    public AppInfo(JSONObject json) {
    }

    private AppInfo(Parcel in) {
        packageName = in.readString();
        isNewVersion = in.readInt() != 0;
        appStoreDownloadUrl = in.readString();
        versionCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeInt(isNewVersion ? 1 : 0);
        out.writeString(appStoreDownloadUrl);
        out.writeInt(versionCode);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
