// Stand-in for the Umeng push tag manager: accepts tags without keeping them.
package com.umeng.message.tag;

public class TagManager {

	public Result add(String... add) {
		return new Result();
	}

	public Result delete(String... delete) {
		return new Result();
	}

	public static class Result {
	}
}
