/*
 * Gathers static null-or-empty checks, overloaded by argument type. Java picks the overload from
 * the argument's static type at compile time, so an ArrayList variable binds to the ArrayList
 * version and a List variable to the List version. Both give the same answer.
 */
package com.yg.yjbabyshop.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>判空方法类</h1>
 * 
 */
public class NullUtil {

	
	/**
	 * <h1>String对象的判空</h1><br>
	 * str==null||str.length()==0||str.trim().length()==0||"null".equals(str.trim())
	 * @param str 要判断的对象
	 * @return
	 */
	public static boolean isNull(final String str) {
		// Whitespace-only text and the literal "null" count as empty, and the check is
		// case-sensitive after trimming. For example, "  null " gives true, while "NULL" gives
		// false.
		return str == null || str.length() == 0 || str.trim().length() == 0 || "null".equals(str.trim());
	}
	
	/**
	 * <h1>ArrayList对象的判空</h1><br>
	 * 
	 * @param sourceList
	 * @return
	 */
	public static <T> boolean isNull(final ArrayList<T> sourceList) {
		return sourceList == null || sourceList.isEmpty();
	}
	
	/**
	 * <h1>数组对象的判空</h1><br>
	 * 
	 * @param sourceList
	 * @return
	 */
	public static <T> boolean isNull(final T[] sourceList) {
		// A length is never negative, so this is the same as testing for zero.
		return sourceList == null || sourceList.length <= 0;
	}

	/**
	 * <h1>List对象的判空</h1><br>
	 * 
	 * @param list
	 * @return
	 */
	public static <T> boolean isNull(final List<T> list) {
		return list == null || list.isEmpty();
	}
	
	/**
	 * Keys and values must share one type T, so a Map<String, Integer> does not match this
	 * overload.
	 */
	public static <T> boolean isNull (final Map<T, T> map){
		return map == null || map.size() == 0;
	}
	
	public static <T> boolean isNull (final HashMap<T, T> map){
		return map == null || map.size() == 0;
	}
	
	/**
	 * This overload is more specific than the T[] one, so Java chooses it for String arrays. The
	 * result is the same.
	 */
	public static boolean isNull(final String[] string){
		return string == null || string.length == 0;
	}

}
