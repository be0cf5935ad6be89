/*
 * Holds shared string constants: a base URL ending in a slash, and two matching sets of keys for
 * temporarily storing the naoling boarding data and the naoling alighting data.
 */
package com.le.xuanyuantong.Bus.app;

public class Contects {

	public static String IP_MAIN = "http://api.transit.example:60170/travel/";

	//naoling上车数据临时存储sp字段
	//当前站台
	public static String NAOLING_ON_KEY_CURRENT_STATION = "naoling_on_key_current_station";
	/**
	 * Each key in the boarding set has a twin in the alighting set that differs only by on or off
	 * in its text, so the two sets never collide.
	 */
	public static String NAOLING_ON_KEY_TIQIAN_LABEL_NO = "naoling_on_key_tiqian_label_no";
	//线路
	public static String NAOLING_ON_KEY_LINE_NO = "naoling_on_key_line_no";
	//上下行标识
	public static String NAOLING_ON_KEY_IS_UP_DOWN = "naoling_on_key_is_up_down";
	//站牌列表
	public static String NAOLING_ON_KEY_STATION_LIST = "naoling_on_key_station_list";
	
	
	//naoling下车数据临时存储sp字段
	//当前站台
	public static String NAOLING_OFF_KEY_CURRENT_STATION = "naoling_off_key_current_station";
	public static String NAOLING_OFF_KEY_TIQIAN_LABEL_NO = "naoling_off_key_tiqian_label_no";
	//线路
	public static String NAOLING_OFF_KEY_LINE_NO = "naoling_off_key_line_no";
	//上下行标识
	public static String NAOLING_OFF_KEY_IS_UP_DOWN = "naoling_off_key_is_up_down";
	//站牌列表
	public static String NAOLING_OFF_KEY_STATION_LIST = "naoling_off_key_station_list";
	
	
	
}
