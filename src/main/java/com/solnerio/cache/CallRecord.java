/*
 * Mutable holder for one call-record row. LocalDataStore.saveCallRecord stores the avatar, nick
 * name, phone and user name from it, and getCallRecords fills all five fields from the table, with
 * date read back as the saved millisecond count in text.
 */
package com.solnerio.cache;

public class CallRecord {
    private String avatar;
    private String nickName;
    private String phone;
    private String date;
    private String userName;

    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
