/*
 * Holds a contact as serializable data: an id, a name, a photo, a selected flag, a status and a
 * websocket id, each with a plain getter and setter. The two constructors leave websocketId in
 * different states, so callers reading it must handle both.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;

public class GroupChatContact implements Serializable {

    /**
     * Keep this at 1 while serialized contacts must stay loadable.
     */
    private static final long serialVersionUID = 1L;

    private String contactId;
    private String contactName;
    private String contactPhoto;
    /**
     * A primitive boolean, so it is false after the no-arg constructor.
     */
    private boolean selected; // 是否被选中
    private String status;
    private String websocketId;

    public GroupChatContact() {
    }

    public GroupChatContact(String contactId, String contactName, String contactPhoto,
                            boolean selected, String status) {
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactPhoto = contactPhoto;
        this.selected = selected;
        this.status = status;
        // This constructor takes no websocket id and sets an empty string, while the no-arg
        // constructor leaves it null.
        this.websocketId = "";
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public String getStatus() {
        return status;
    }

    public String getWebsocketId() {
        return websocketId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoto(String contactPhoto) {
        this.contactPhoto = contactPhoto;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWebsocketId(String websocketId) {
        this.websocketId = websocketId;
    }
}
