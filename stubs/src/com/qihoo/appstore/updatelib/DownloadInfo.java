// Stand-in for the 360 update SDK's DownloadInfo (a download of a version on offer).
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {
    public AppInfo updateInfo;
    public String packageName;
    public boolean autoInstallAndOpen;
    public boolean autoInstall;
    public boolean showNotification;
    public String file;
    public String downloadUrl;
    public String title;

    private DownloadInfo(Parcel in) {
        updateInfo = in.readParcelable(AppInfo.class.getClassLoader());
        packageName = in.readString();
        autoInstallAndOpen = in.readInt() != 0;
        autoInstall = in.readInt() != 0;
        showNotification = in.readInt() != 0;
        file = in.readString();
        downloadUrl = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(updateInfo, flags);
        out.writeString(packageName);
        out.writeInt(autoInstallAndOpen ? 1 : 0);
        out.writeInt(autoInstall ? 1 : 0);
        out.writeInt(showNotification ? 1 : 0);
        out.writeString(file);
        out.writeString(downloadUrl);
        out.writeString(title);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
