/*
 * Represents a reply that can travel either by Java serialization or as an Android Parcel.
 * Serialization stores every field, including replyId and the nested CommentReply list. The Parcel
 * path writes only six strings, and CREATOR reads them back in the same order, so a reply rebuilt
 * from a Parcel has null replyId and commentReplies.
 */
package com.evnelor.mpvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ESCPCircleReply implements Parcelable, Serializable{
    String uuid;
    String jid;
    String content;
    String time;
    String name;
    String headPhoto;
    String replyId;
    /**
     * Goes through Java serialization because CommentReply is Serializable, but it is not written
     * to a Parcel.
     */
    ArrayList<CommentReply> commentReplies;

    public ESCPCircleReply() {
    }



    public ArrayList<CommentReply> getCommentReplies() {
        return commentReplies;
    }

    public String getContent() {
        return content;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCommentReplies(ArrayList<CommentReply> commentReplies) {
        this.commentReplies = commentReplies;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(jid);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(headPhoto);
        dest.writeString(name);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<ESCPCircleReply> CREATOR = new Creator<ESCPCircleReply>() {
        @Override
        public ESCPCircleReply createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so any field not read below keeps its null
            // default.
            ESCPCircleReply reply = new ESCPCircleReply();
            reply.uuid = source.readString();
            reply.jid = source.readString();
            reply.content = source.readString();
            reply.time = source.readString();
            reply.headPhoto = source.readString();
            reply.name = source.readString();
            return reply;
        }

        @Override
        public ESCPCircleReply[] newArray(int size) {
            return new ESCPCircleReply[size];
        }
    };
}
