/*
 * Carries nine alert switches as plain int fields with getters that return them unchanged; nothing
 * here checks a value, so anything other than 0 or 1 passes through as it came.
 */
package com.fennodor.outdoorexp.entity;

/**
 * The account's alert switches, parsed from the JSON text the server keeps for them. Each value is
 * 1 for on; a key missing from the JSON reads 0 (off).
 */
public class AlertBean {

    /**
     * The field names are the JSON keys, so renaming a field makes its switch read 0 (off), as for
     * a missing key.
     */
    public int onlineAlert;
    public int photoThumbUploadAlert;
    public int videoThumbUploadAlert;
    public int hdPhotoUploadAlert;
    public int photoDeletedAlert;
    public int sdFormattedAlert;
    public int resetAlert;
    public int firmwareUpgradedAlert;
    public int originalNotExistAlert;

    public int getOnlineAlert() {
        return onlineAlert;
    }

    public int getPhotoThumbUploadAlert() {
        return photoThumbUploadAlert;
    }

    public int getVideoThumbUploadAlert() {
        return videoThumbUploadAlert;
    }

    public int getHdPhotoUploadAlert() {
        return hdPhotoUploadAlert;
    }

    public int getPhotoDeletedAlert() {
        return photoDeletedAlert;
    }

    public int getSdFormattedAlert() {
        return sdFormattedAlert;
    }

    public int getResetAlert() {
        return resetAlert;
    }

    public int getFirmwareUpgradedAlert() {
        return firmwareUpgradedAlert;
    }

    public int getOriginalNotExistAlert() {
        return originalNotExistAlert;
    }
}
