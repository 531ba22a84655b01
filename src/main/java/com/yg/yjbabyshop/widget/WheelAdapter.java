package com.yg.yjbabyshop.widget;

/**
 * 数据适配器的界面
 */
public interface WheelAdapter {

    /** 
     * 获取数据项
     * @param index 数据项目的索引
     * @return 数据项
     */
	public String getItem(int index);
    
    /**
     * 获取数据item的个数
     * @return the count of wheel items
     */
	public int getItemsCount();
    
    /**
     * 获取数据项最大长度
     * @return 最大长度
     */
	public int getMaximumLength();
	
}
