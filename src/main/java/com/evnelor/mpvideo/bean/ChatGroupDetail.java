/*
 * Keeps one entry linked to a record id as serializable data: create and end times, a status and
 * an extras string, all stored as raw strings with no parsing. The accessors touch the fields
 * directly, and toString prints all six fields.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;

public class ChatGroupDetail implements Serializable {

    /**
     * Keep this at 1 while the serialized form should stay compatible; changing it stops earlier
     * serialized instances from loading.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    /**
     * As a primitive int this reads 0 until it is set, so an unset record id looks the same as 0.
     */
    private int recordid;
    private String createtime;
    private String endtime;
    private String status;
    private String extras;

    public ChatGroupDetail() {
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getId() {
        return id;
    }

    public int getRecordid() {
        return recordid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getStatus() {
        return status;
    }

    public String getExtras() {
        return extras;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        return "ChatGroupDetail [id=" + id + ", recordid=" + recordid
                + ", createtime=" + createtime + ", endtime=" + endtime
                + ", status=" + status + ", extras=" + extras + "]";
    }
}
