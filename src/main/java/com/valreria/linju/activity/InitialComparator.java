/*
 * Comparator that orders staff contacts by their first-letter string, treating equal letters as
 * ties, which gives the grouped order the phone list headers need.
 */
package com.valreria.linju.activity;

import com.valreria.linju.model.StaffContact;

import java.util.Comparator;

class InitialComparator implements Comparator<StaffContact> {

    final GzFacilitatePhoneActivity activity;

    // entries under "#" sort after all others
    public int compareByInitial(StaffContact first, StaffContact second) {

        // E.g. "B" vs "#" returns -1, "#" vs "A" returns 1, and "A" vs "C" falls through to
        // String.compareTo, giving a negative value.
        if (first.getFirstLetter().equals(second.getFirstLetter()))
        {
            return 0;
        }
        else if (second.getFirstLetter().equals("#")) 
        {
            return -1;
        } 
        else if (first.getFirstLetter().equals("#")) 
        {
            return 1;
        } 
        else 
        {
            return first.getFirstLetter().compareTo(second.getFirstLetter());
        }
    }

    @Override
    public int compare(StaffContact first, StaffContact second) 
    {
        return compareByInitial(first, second);
    }

    InitialComparator( GzFacilitatePhoneActivity activity) 
    {
        this.activity = activity;
    }
}
