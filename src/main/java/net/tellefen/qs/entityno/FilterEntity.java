/*
 * Seven independent int counters, each starting at 0, with plain getters and setters. Nothing here
 * increments them or keeps them consistent with each other, so callers write the full value each
 * time.
 */
package net.tellefen.qs.entityno;

public class FilterEntity {
	private int unReadCount = 0;
	private int no_head_count = 0;
	private int letterCount = 0;
	private int noIdCount = 0;
	private int remoteCount = 0;
	private int ageCount = 0;
	private int greetCount = 0;

	public int getAgeCount() {
		return ageCount;
	}

	public int getGreetCount() {
		return greetCount;
	}

	public int getLetterCount() {
		return letterCount;
	}

	public int getNoIdCount() {
		return noIdCount;
	}

	public int getNo_head_count() {
		return no_head_count;
	}

	public int getRemoteCount() {
		return remoteCount;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	/**
	 * Setters accept any int, including negatives; no range check is applied.
	 */
	public void setAgeCount(int ageCount) {
		this.ageCount = ageCount;
	}

	public void setGreetCount(int greetCount) {
		this.greetCount = greetCount;
	}

	public void setLetterCount(int letterCount) {
		this.letterCount = letterCount;
	}

	public void setNoIdCount(int noIdCount) {
		this.noIdCount = noIdCount;
	}

	public void setNo_head_count(int no_head_count) {
		this.no_head_count = no_head_count;
	}

	public void setRemoteCount(int remoteCount) {
		this.remoteCount = remoteCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
