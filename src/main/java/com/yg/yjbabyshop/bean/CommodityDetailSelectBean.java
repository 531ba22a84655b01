/*
 * One selectable option on the product detail screen: a name, whether it is selected and whether
 * it can be chosen. Equality and hashing rely on name alone.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：商品详情界面选择类型Bean
 */
public class CommodityDetailSelectBean {
	/**
	 * 是否被选中
	 */
	public boolean isSelect;
	/**
	 * 是否可选
	 */
	public boolean isEnable;
	/**
	 * 文字信息
	 */
	public String name;

	/**
	 * Two beans are equal when their names match, whatever isSelect and isEnable hold. This
	 * object's name must be non-null, or name.equals throws. Non-beans fall back to Object.equals,
	 * which is identity.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean flag = false;
		if (obj instanceof CommodityDetailSelectBean) {
			CommodityDetailSelectBean u = (CommodityDetailSelectBean) obj;
			if (name.equals(u.name)) {
				flag = true;
			}
		} else {
			flag = super.equals(obj);
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Matches the name-only equality. A null name hashes to 0, and for example two beans named
		// "red" share "red".hashCode().
		return name == null ? 0 : name.hashCode();
	}
}
