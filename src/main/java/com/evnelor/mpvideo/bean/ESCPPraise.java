/*
 * Holds a praise as uuid, jid and name strings, and supports both Java serialization and Android
 * Parcel. The Parcel form carries only uuid and jid, so name is null on an instance rebuilt from a
 * Parcel, while Java serialization keeps all three fields.
 */
package com.evnelor.mpvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ESCPPraise implements Parcelable, Serializable{
    String uuid;
    String jid;
    String name;

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ESCPPraise() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so createFromParcel must read uuid and then jid in this
        // same order.
        dest.writeString(uuid);
        dest.writeString(jid);
    }

    public static final Creator<ESCPPraise> CREATOR = new Creator<ESCPPraise>() {
        @Override
        public ESCPPraise createFromParcel(Parcel source) {
            // Built with the no-arg constructor, so name stays null here.
            ESCPPraise praise = new ESCPPraise();
            praise.uuid = source.readString();
            praise.jid = source.readString();
            return praise;
        }

        @Override
        public ESCPPraise[] newArray(int size) {
            return new ESCPPraise[size];
        }
    };
}
