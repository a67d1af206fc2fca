/*
 * Feeds a list of OrderModel entries to a list widget, one row per order showing its creation
 * time, work title and a status label. The status label's text and background colour depend on the
 * status and pickup method. Callers replace the whole list with setList. getView inflates
 * item_order only when no recycled row is offered, and caches that row's three TextViews in a
 * ViewHolder kept in the row's tag.
 */
package com.drarilia.tzyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private List<OrderModel> list=new ArrayList<>();
    private Context context;
    private String type;

    public OrderAdapter(Context context) {
        this.context = context;
    }
    public void setType(String type){
        this.type=type;
    }
    /**
     * Keeps the caller's list itself, so later changes to that list show up the next time rows are
     * bound.
     */
    public void setList(List<OrderModel> list){
        this.list=list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Otherwise the holder saved by
        // setTag is read back, which avoids repeating the findViewById lookups for every row.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_order,parent,false);
            holder.timeText=convertView.findViewById(R.id.time_text);
            holder.titleText=convertView.findViewById(R.id.title_text);
            holder.stateText=convertView.findViewById(R.id.state_text);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.timeText.setText(list.get(position).createtime);
        holder.titleText.setText(list.get(position).work_title);
        // Status is a string code. "1" shows the in-progress text on the clay colour. "2" and "3"
        // choose the self-pickup or delivery wording from pickup_method, where "1" selects the
        // self-pickup text.
        switch (list.get(position).status){
            case "1":
                holder.stateText.setText("烧制中");
                holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.clay));
                break;
            case "2":
                // For status "2" the background also follows the pickup method: green for
                // self-pickup, the zise colour otherwise.
                if(list.get(position).pickup_method.equals("1")) {
                    holder.stateText.setText("待自取");
                    holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.green));
                }else {
                    holder.stateText.setText("待收件");
                    holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.zise));
                }
                break;
            case "3":
                if(list.get(position).pickup_method.equals("1")) {
                    holder.stateText.setText("待自取");
                }else {
                    holder.stateText.setText("待收件");
                }
                // Status "3" reuses the wording of status "2", but sets one text_hint background
                // whatever the pickup method is.
                holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.text_hint));
                break;
        }
        return convertView;
    }
    private static class ViewHolder{
        TextView timeText;
        TextView titleText;
        TextView stateText;
    }
}
