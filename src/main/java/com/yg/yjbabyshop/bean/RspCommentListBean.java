/*
 * Holds a comment-list response: a success flag, an error message and code, and one
 * CommentListInfo per comment carrying the author's nickname and head image, the text, the type
 * and the creation time.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

public class RspCommentListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public List<CommentListInfo> resultData;
	public class CommentListInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		public String nickname;
		public String content;
		public String parent;
		public String type;
		public String createTime;
		public int subjectId;
		public String headImage;
	}

}
