/*
 * Fields take their values by name from the answer's JSON. Absent keys keep their defaults: false,
 * null or 0.
 */
package com.dornelor.flybirdvideotool.model;

import java.util.ArrayList;

/**
 * One period of a channel's gift log, as the gift fragments read it through Gson.
 */
public class MyGiftModel {
	private boolean success;
	private String err;
	private int sum;
	/**
	 * Null when the answer lacks a gifts array.
	 */
	private ArrayList<GiftsEntity> gifts;

	public boolean isSuccess() {
		return success;
	}

	public String getErr() {
		return err;
	}

	public int getSum() {
		return sum;
	}

	public ArrayList<GiftsEntity> getGifts() {
		return gifts;
	}

	/**
	 * One giver's line: the nick name and that giver's total.
	 */
	public static class GiftsEntity {
		private String nick_name;
		/**
		 * One giver's total as an int; 0 when absent.
		 */
		private int asum;

		public String getNick_name() {
			return nick_name;
		}

		public int getAsum() {
			return asum;
		}
	}
}
