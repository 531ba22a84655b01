// Stand-in for the Baidu map SDK's internal request that the leftover b.java in this package names: only the members b.java uses.
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

class a_2 {

	static String access$2500(a_2 request, String result) {
		return result;
	}

	interface a_3 {

		void a(String result);

		void a(HttpClient.HttpStateError error);
	}
}
