/*
 * Describes one saved bus line: a label kind, the line id and name, the start and end stations,
 * and a line type code. The accessors do not convert or check values. FavouriteLineListBean groups
 * these into a list.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class FavouriteLineBean implements Serializable {

	/**
	 * A primitive int, so an unset label reads as 0, which is the same as the value the comment
	 * gives for the first label kind.
	 */
	private int Labels;//0:保存标签 1：路线标签
	private String BusLineId;//线路ID
	private String BusLineName;// 路线名称
	private String OriginatingStation;// 起点站名
	private String TerminalStation;// 终点站名
	/**
	 * The type codes are digits stored in a String, so compare against "1" and not the int 1. Null
	 * means the type was never set, which is different from the "0" code.
	 */
	private String BusLineType;// 公交类型, 0表示什么都不是, 1表示普 通公交, 2表示城际公交, 3表示快速公交,4表示定制公交,
								// 5表示夜间公交

	public int getLabels() {
		return Labels;
	}

	public void setLabels(int labels) {
		Labels = labels;
	}

	public String getBusLineName() {
		return BusLineName;
	}

	public void setBusLineName(String busLineName) {
		BusLineName = busLineName;
	}

	public String getBusLineType() {
		return BusLineType;
	}

	public void setBusLineType(String busLineType) {
		BusLineType = busLineType;
	}

	public String getBusLineId() {
		return BusLineId;
	}

	public void setBusLineId(String busLineId) {
		BusLineId = busLineId;
	}

	public String getOriginatingStation() {
		return OriginatingStation;
	}

	public void setOriginatingStation(String originatingStation) {
		OriginatingStation = originatingStation;
	}

	public String getTerminalStation() {
		return TerminalStation;
	}

	public void setTerminalStation(String terminalStation) {
		TerminalStation = terminalStation;
	}
}
