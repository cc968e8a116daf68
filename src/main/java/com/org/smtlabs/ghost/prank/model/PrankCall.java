/*
 * Serializable holder for one prank call's settings (id, type, contact and caller names, number,
 * photo URI, ringtone, avatar and note). It is passed as the ROBODROID_OBJECT intent extra by
 * AppUtils. Receivers show the ghost screen only when its type equals TYPE_GHOST_RIDER.
 */
package com.org.smtlabs.ghost.prank.model;

import java.io.Serializable;

/**
 * Represents a prank call
 */

public class PrankCall implements Serializable {
    private String id = "";
    /**
     * Both receivers compare this against the literal TYPE_GHOST_RIDER, so the empty default never
     * launches anything until a type is set.
     */
    private String type = "";//TYPE_GHOST_RIDER

    private String contactName = "";

    /**
     * Starts as "Unknown" rather than empty, so a call with no caller name still has a displayable
     * name.
     */
    private String callerName = "Unknown";

    /**
     * Starts with a fixed placeholder number rather than empty, so a call always carries some
     * number until one is set.
     */
    private String phoneNumber = "+11456000345";

    private String photoUri = "";

    private String ringtone = "";

    private String avatar = "";

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCallerName() {
        return this.callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhotoUri() {
        return this.photoUri;
    }
    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
    public String getRingtone() {
        return this.ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }


    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    /**
     * Declared after the accessors, but initialised like the other fields, to an empty string.
     */
    private String note = "";

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
