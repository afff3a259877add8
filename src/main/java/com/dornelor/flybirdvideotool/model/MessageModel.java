/*
 * Fields are filled by name from the extras JSON. There are no setters, and absent keys stay null.
 */
package com.dornelor.flybirdvideotool.model;

/**
 * A viewer's comment or gift, as the live screens read it from the push message's extras.
 */
public class MessageModel {
	private String bftag;
	private String nickname;
	private String text;
	private String giftname;
	/**
	 * 0 when the extras carry no gift_id.
	 */
	private int gift_id;
	private String dornelor;

	public String getBftag() {
		return bftag;
	}

	public String getNickname() {
		return nickname;
	}

	public String getText() {
		return text;
	}

	public String getGiftname() {
		return giftname;
	}

	public int getGift_id() {
		return gift_id;
	}

	public String getDornelor() {
		return dornelor;
	}
}
