/*
 * Holds the app version response: a version number as an int, plus the version name, release text
 * and download url.
 */
package com.yg.yjbabyshop.bean;

public class Version {

	public boolean resultStatus;
	public String errorMessage;
	public String errorCode;
	public Datas resultData;

	public class Datas {

		public int version_num;
		public String version_name;
		public String version_content;
		public String version_url;

	}

}
