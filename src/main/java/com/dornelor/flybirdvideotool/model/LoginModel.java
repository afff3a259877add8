/*
 * A plain holder filled by reflection. The private fields have no setters, and their names must
 * equal the JSON keys, snake_case included. A missing key leaves the field at its default.
 */
package com.dornelor.flybirdvideotool.model;

/**
 * The member login answer, as LoginActivity reads it through Gson.
 */
public class LoginModel {
	/**
	 * False when the answer carries no success key.
	 */
	private boolean success;
	private String err;
	private String portrait;
	private String user_name;
	private String nick_name;
	/**
	 * Null when the answer has no channel object, so getChannel() may return null.
	 */
	private ChannelEntity channel;

	public boolean isSuccess() {
		return success;
	}

	public String getErr() {
		return err;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public ChannelEntity getChannel() {
		return channel;
	}

	/**
	 * The shop assistant's live channel.
	 */
	public static class ChannelEntity {
		private String bf_id;
		/**
		 * An int: a missing channel_id reads as 0.
		 */
		private int channel_id;
		private String chan_name;
		private String vcname;
		private String chan_intro;
		private String store_name;

		public String getBf_id() {
			return bf_id;
		}

		public int getChannel_id() {
			return channel_id;
		}

		public String getChan_name() {
			return chan_name;
		}

		public String getVcname() {
			return vcname;
		}

		public String getChan_intro() {
			return chan_intro;
		}

		public String getStore_name() {
			return store_name;
		}
	}
}
