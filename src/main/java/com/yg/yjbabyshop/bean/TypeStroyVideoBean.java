/*
 * Holds a list of story and video types, each a typeId with type and title strings.
 */
package com.yg.yjbabyshop.bean;

import java.util.ArrayList;

public class TypeStroyVideoBean {
	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public ArrayList<TypeBean> resultData;

	public class TypeBean{
		public int typeId;
		public String type;
		public String title;
	}

}
