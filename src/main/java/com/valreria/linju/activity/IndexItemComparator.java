/*
 * Orders cities by first letter, putting "#" after every other letter. Equal letters compare as 0,
 * so the stable Collections.sort keeps their order.
 */
package com.valreria.linju.activity;

import com.valreria.linju.model.City;

import java.util.Comparator;

class IndexItemComparator implements Comparator<City> {
	
	final GzChooseActivity activity;
	
	IndexItemComparator(GzChooseActivity act) {
		this.activity = act;
	}

	public int compareEntries(City d1, City d2) {
		if (d1.getFirstLetter().equals(d2.getFirstLetter())) {
			return 0;
		} else if (d2.getFirstLetter().equals("#")) {
			return -1;
		} else if (d1.getFirstLetter().equals("#")) {
			return 1;
		} else {
			return d1.getFirstLetter().compareTo(d2.getFirstLetter());
		}
	}

	@Override
	public int compare(City x, City y) {
		return compareEntries(x, y);
	}
}
