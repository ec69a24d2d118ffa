/*
 * Response carrying one HeadTail record under the key list, with head and tail values and their
 * lengths, all typed as String.
 */
package com.beltano.duishouxi.api.json;

public class GetMusicHeadAndTailRes extends Res {
	private HeadTail list;

	public HeadTail getList() {
		return list;
	}

	public void setList(HeadTail list) {
		this.list = list;
	}

	/**
	 * Every field is a String, lengths included, so callers must parse headLength and tailLength
	 * before doing arithmetic; a value that is not a number fails at that parse, not when Gson
	 * maps the JSON.
	 */
	public static class HeadTail {
		private String mhtid;
		private String head;
		private String tail;
		private String headLength;
		private String tailLength;
		public String getMhtid() {
			return mhtid;
		}
		public void setMhtid(String mhtid) {
			this.mhtid = mhtid;
		}
		public String getHead() {
			return head;
		}
		public void setHead(String head) {
			this.head = head;
		}
		public String getTail() {
			return tail;
		}
		public void setTail(String tail) {
			this.tail = tail;
		}
		public String getHeadLength() {
			return headLength;
		}
		public void setHeadLength(String headLength) {
			this.headLength = headLength;
		}
		public String getTailLength() {
			return tailLength;
		}
		public void setTailLength(String tailLength) {
			this.tailLength = tailLength;
		}
	}

}
