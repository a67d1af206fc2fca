/*
 * Stand-in for the city picker com.lljjcoder (liji.library.dev:citypickerview), which no registry
 * here serves (see README): a plain dialog written from this app's calls, with only the members it
 * uses.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

/**
 * A dialog titled from the config with province, city and district fields filled from it;
 * confirming hands the three names to the listener.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        final EditText province = field(fields, config.province);
        final EditText city = field(fields, config.city);
        final EditText district = field(fields, config.district);
        new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setView(fields)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(province.getText().toString()),
                                    new CityBean(city.getText().toString()),
                                    new DistrictBean(district.getText().toString()));
                        }
                    }
                })
                .show();
    }

    private EditText field(LinearLayout fields, String name) {
        EditText edit = new EditText(context);
        edit.setText(name);
        fields.addView(edit);
        return edit;
    }
}
