/*
 * Stand-in for the city picker com.lljjcoder (liji.library.dev:citypickerview), which no registry
 * here serves (see README): a plain dialog written from this app's calls, with only the members it
 * uses.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    /** Called with the three names the user confirmed. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }
}
