/*
 * Serializable holder for a list of height and weight pairs, both kept as strings.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;
import java.util.List;

public class PregnantBasicInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public List<PregnantBasicBean> listData;
	
	public class PregnantBasicBean{
		
		public String height;	//身高
		public String weight;	//体重
	}
}
