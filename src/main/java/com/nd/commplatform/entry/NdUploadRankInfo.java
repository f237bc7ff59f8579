/*
 * Plain holder for a score to upload: player name, integer score, rank and time, plus a free-form
 * extra string. The int fields start at 0 and the strings at null until their setters are called.
 */
package com.nd.commplatform.entry;

/**
 * 成绩上报信息
 * 
 */
public class NdUploadRankInfo {
	private String name;
	private int score;
	private int rank;
	private int time;
	private String extra;

	final public String getName() {
		return name;
	}

	final public void setScore(int score) {
		this.score = score;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public int getScore() {
		return score;
	}

	final public void setRank(int rank) {
		this.rank = rank;
	}

	final public void setExtra(String extra) {
		this.extra = extra;
	}

	final public int getRank() {
		return rank;
	}

	final public void setTime(int time) {
		this.time = time;
	}

	final public int getTime() {
		return time;
	}

	final public String getExtra() {
		return extra;
	}
}
