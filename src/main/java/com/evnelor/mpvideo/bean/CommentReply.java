package com.evnelor.mpvideo.bean;

/**
 * Plain holder with public fields only; every field starts null.
 */
public class CommentReply{
    public String content;
    public String commentNickname;
    public String commentMobile;

    public String uuid;//回复编号
    public String replyId;
    public String replyNickname;
    public String replyMobile;
    public String headPhoto;
}
