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

	public static GetMusicByLikeRes parse(String jsonStr) throws Exception {
		GetMusicByLikeRes _this = new GetMusicByLikeRes();
		try {
			Gson gson = new Gson();
			_this = gson
					.fromJson(jsonStr, GetMusicByLikeRes.class);
			return _this;
		} catch (JsonSyntaxException e) {
			throw e;
		}
	}
}
