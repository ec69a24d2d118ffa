/*
 * Response holding three counters, each kept as a String, so callers parse them before doing
 * arithmetic.
 */
package com.beltano.duishouxi.api.json;

public class MyIndexCountsRes extends Res {
	/**
	 * Named myMoolightCounts; Gson matches the JSON key by this exact spelling, so keep it as is.
	 */
	private String myMoolightCounts;
	private String attMeCounts;
	private String myGroupCounts;

	public String getMyMoolightCounts() {
		return myMoolightCounts;
	}

	public void setMyMoolightCounts(String myMoolightCounts) {
		this.myMoolightCounts = myMoolightCounts;
	}

	public String getAttMeCounts() {
		return attMeCounts;
	}

	public void setAttMeCounts(String attMeCounts) {
		this.attMeCounts = attMeCounts;
	}

	public String getMyGroupCounts() {
		return myGroupCounts;
	}

	public void setMyGroupCounts(String myGroupCounts) {
		this.myGroupCounts = myGroupCounts;
	}
}
