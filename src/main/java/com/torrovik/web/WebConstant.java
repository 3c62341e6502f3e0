/*
 * Groups two string keys, for a title and a URL, under PARAMS.
 */
package com.torrovik.web;

/**
 * 常量
 */
public interface WebConstant {
	/** 参数 */
	public interface PARAMS {
		public static final String TITLE = "PARAM_TITLE";// 标题
		public static final String URL = "PARAM_URL";// URL
	}
}
