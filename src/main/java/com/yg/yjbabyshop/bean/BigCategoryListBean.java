/*
 * Serializable item for a large product category: its name plus an isSelected flag for the
 * left-hand selection.
 */
package com.yg.yjbabyshop.bean;

import java.io.Serializable;

/**
 * 描述：商品分类大类model类
 */
public class BigCategoryListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 商品大类名称
	 */
	public String categoryName;
	/**
	 * 判断左边是否被选中
	 */
	public boolean isSelected;

}
