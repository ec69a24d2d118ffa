/*
 * Gson-mapped response holding a list of Material items, and a static helper that parses one from
 * JSON.
 */
package com.beltano.duishouxi.api.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.beltano.duishouxi.api.json.common.Material;

import java.util.ArrayList;

public class GetMusicByLikeRes extends Res {

	private ArrayList<Material> list;

	public ArrayList<Material> getList() {
		return list;
	}

	public void setList(ArrayList<Material> list) {
		this.list = list;
	}

	/**
	 * Builds a new Gson each call; null input yields null, and malformed JSON raises
	 * JsonSyntaxException, which the catch rethrows unchanged.
	 */
	public static GetMusicByLikeRes parse(String jsonStr) throws Exception {
		try {
			Gson gson = new Gson();
			return gson
					.fromJson(jsonStr, GetMusicByLikeRes.class);
		} catch (JsonSyntaxException e) {
			throw e;
		}
	}
}
