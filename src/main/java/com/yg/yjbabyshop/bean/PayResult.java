/*
 * Splits the raw string on "};" and takes the text before "={" as the key and the rest as the
 * value. Only resultStatus and result are kept; memo and unknown keys are dropped. A null input
 * leaves both fields null.
 */
package com.yg.yjbabyshop.bean;

/**
 * 描述：支付宝支付结果，解析 resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split("\\};")) {
			int i = part.indexOf("={");
			if (i < 0) {
				continue;
			}
			String key = part.substring(0, i).trim();
			String value = part.substring(i + 2);
			// After the split, only the last part still ends with a brace, so it is trimmed here.
			// For example, a final part result={abc} gives abc.
			if (value.endsWith("}")) {
				value = value.substring(0, value.length() - 1);
			}
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
