/*
 * Holds a list of comment tags, each a display name paired with an integer tagId.
 */
package com.yg.yjbabyshop.bean;

import java.util.List;

public class RspCommentTagBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<CommentInfo> resultData;
	public class CommentInfo{
		public String name;
		public int tagId;
	}

}
