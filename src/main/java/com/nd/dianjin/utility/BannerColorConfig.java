/*
 * Mutable holder of five banner colours. Each setter stores the int unchanged and its getter
 * returns it, so every value is a packed ARGB int and an unset colour stays 0.
 */
package com.nd.dianjin.utility;

/**
 * 广告条配色方案: ARGB colours of the banner background, the app name, its description, the reward
 * line and the touch overlay.
 */
public class BannerColorConfig {
    /**
     * No alpha is added here, so a colour written as 0xRRGGBB keeps alpha 0.
     */
    private int backgroundColor;
    private int nameColor;
    private int detailColor;
    private int rewardColor;
    private int overlayColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getNameColor() {
        return nameColor;
    }

    public void setNameColor(int color) {
        nameColor = color;
    }

    public int getDetailColor() {
        return detailColor;
    }

    public void setDetailColor(int color) {
        detailColor = color;
    }

    public int getRewardColor() {
        return rewardColor;
    }

    public void setRewardColor(int color) {
        rewardColor = color;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }
}
