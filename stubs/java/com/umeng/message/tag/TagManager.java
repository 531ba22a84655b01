// Stand-in for the Umeng push tag manager: keeps the tags in memory.
package com.umeng.message.tag;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

	private final Set<String> tags = new LinkedHashSet<String>();

	public synchronized Result add(String... add) {
		for (String tag : add) {
			tags.add(tag);
		}
		return new Result(tags.size());
	}

	public synchronized Result delete(String... delete) {
		for (String tag : delete) {
			tags.remove(tag);
		}
		return new Result(tags.size());
	}

	public static class Result {
		private final int remain;

		Result(int remain) {
			this.remain = remain;
		}

		@Override
		public String toString() {
			return "status:ok, remain:" + remain;
		}
	}
}
