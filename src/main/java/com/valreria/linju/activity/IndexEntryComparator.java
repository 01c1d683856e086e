/*
 * Orders communities by first letter with "#" last. Equal letters compare as 0, and
 * Collections.sort is stable, so entries sharing a letter keep their order.
 */
package com.valreria.linju.activity;

import com.valreria.linju.model.Community;

import java.util.Comparator;

/**
 * 排序
 * 
 */
class IndexEntryComparator implements Comparator<Community> {
	
	final GzChooseActivity activity;
	
	IndexEntryComparator(GzChooseActivity act) {
		this.activity = act;
	}

	/**
	 * Example: letters B, #, A sort to A, B, #.
	 */
	public int compareEntries(Community f1, Community f2) {
		// 将#排到最后
		if (f1.getFirstLetter().equals(f2.getFirstLetter())) {
			return 0;
		} else if (f2.getFirstLetter().equals("#")) {
			return -1;
		} else if (f1.getFirstLetter().equals("#")) {
			return 1;
		} else {
			return f1.getFirstLetter().compareTo(f2.getFirstLetter());
		}
	}

	@Override
	public int compare(Community x, Community y) {
		return compareEntries(x, y);
	}
}
