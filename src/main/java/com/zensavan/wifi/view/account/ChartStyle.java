package com.zensavan.wifi.view.account;

/**
 * 图表绘制方式
 * 
 */
public enum ChartStyle {
	/**
	 * 直线
	 */
	Line,

	/**
	 * 曲线
	 */
	Curve
}
