// Stand-in for the Umeng push SDK's obfuscated holder of the exception that deleteAlias declares.
package com.umeng.message.proguard;

public class k {

	public static class e extends Exception {
	}
}
