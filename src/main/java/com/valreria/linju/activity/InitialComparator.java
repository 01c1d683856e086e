package com.valreria.linju.activity;

import com.valreria.linju.model.StaffContact;

import java.util.Comparator;

class InitialComparator implements Comparator<StaffContact> {

    final GzFacilitatePhoneActivity activity;

    // entries under "#" sort after all others
    public int compareByInitial(StaffContact staffphone, StaffContact staffphone1) {

        if (staffphone.getFirstLetter().equals(staffphone1.getFirstLetter()))
        {
            return 0;
        }
        else if (staffphone1.getFirstLetter().equals("#")) 
        {
            return -1;
        } 
        else if (staffphone.getFirstLetter().equals("#")) 
        {
            return 1;
        } 
        else 
        {
            return staffphone.getFirstLetter().compareTo(staffphone1.getFirstLetter());
        }
    }

    @Override
    public int compare(StaffContact obj, StaffContact obj1) 
    {
        return compareByInitial(obj, obj1);
    }

    InitialComparator( GzFacilitatePhoneActivity facilitatephonectivity) 
    {
        activity = facilitatephonectivity;
    }
}
