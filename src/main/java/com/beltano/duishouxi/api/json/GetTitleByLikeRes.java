/*
 * Response with a list of Title entries, and a static parse helper built on Gson.
 */
package com.beltano.duishouxi.api.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTitleByLikeRes extends Res {

	private ArrayList<Title> list;

	public ArrayList<Title> getList() {
		return list;
	}

	public void setList(ArrayList<Title> list) {
		this.list = list;
	}

	/**
	 * Serializable, so a Title can be put into an Intent or Bundle extra; mfid and fromName are
	 * filled from JSON keys with those exact names.
	 */
	public static class Title implements Serializable {
		private String mfid;
		private String fromName;

		public String getMfid() {
			return mfid;
		}

		public void setMfid(String mfid) {
			this.mfid = mfid;
		}

		public String getFromName() {
			return fromName;
		}

		public void setFromName(String fromName) {
			this.fromName = fromName;
		}
	}

	/**
	 * Same as calling Gson.fromJson: null input returns null, and a JsonSyntaxException is
	 * rethrown unchanged to the caller.
	 */
	public static GetTitleByLikeRes parse(String jsonStr) throws Exception {
		try {
			Gson gson = new Gson();
			return gson.fromJson(jsonStr, GetTitleByLikeRes.class);
		} catch (JsonSyntaxException e) {
			throw e;
		}
	}
}
