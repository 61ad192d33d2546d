/*
 * Public string fields with no behaviour, serializable so that a list of them can be nested in
 * ESCPCircleReply.
 */
package com.evnelor.mpvideo.bean;

import java.io.Serializable;

public class CommentReply implements Serializable{
    public String content;
    public String commentNickname;
    public String commentMobile;

    public String uuid;//回复编号
    public String replyId;
    public String replyNickname;
    public String replyMobile;
    public String headPhoto;
}
