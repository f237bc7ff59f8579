/*
 * Plain holder for one offer app, filled by RequestAppListGateway from one entry of a reply's Apps
 * array and kept in DataModel.allAppInfoList. Each getter returns what its setter last stored, and
 * unset fields stay 0 or null.
 */
package com.nd.dianjin.utility;

/**
 * One offer app from the service's list; reward is the coins its activation earns.
 */
public class AppInfo {
    private int id;
    private String name;
    private String desc;
    private String packageName;
    private String downloadUrl;
    /**
     * A float because the reply's Reward is read as a double and narrowed, so fractional amounts
     * survive.
     */
    private float reward;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public float getReward() {
        return reward;
    }

    public void setReward(float reward) {
        this.reward = reward;
    }
}
