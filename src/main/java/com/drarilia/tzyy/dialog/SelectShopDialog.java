/*
 * Dialog listing shop names from a list of ShopModel so the user can pick one. The chosen row's
 * index is sent to the listener, which can look it up in the same list it passed in. An anonymous
 * BaseAdapter reads shopModels directly. The one-argument constructor keeps the empty default
 * list, so it shows no rows.
 */
package com.drarilia.tzyy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.model.ShopModel;

import java.util.ArrayList;
import java.util.List;

public class SelectShopDialog extends Dialog{
    private Button cancleBtn;
    private ListView listView;
    private DialogClickLisener listener;
    private String content;
    private List<ShopModel> shopModels = new ArrayList<>();

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    public SelectShopDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Stores the caller's list as is. The adapter reads it on every getCount and getView call, so
     * the caller's order defines the positions that are reported.
     */
    public SelectShopDialog(Context context, int theme, List<ShopModel> shopModels) {
        super(context, theme);
        this.shopModels=shopModels;
        init(context);
    }
    private void init(final Context context) {
        setContentView(R.layout.dialog_select_shop);
        cancleBtn=findViewById(R.id.cancle_btn);
        listView=findViewById(R.id.listview);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shopModels.size();
            }

            @Override
            public Object getItem(int position) {
                return shopModels.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each call inflates a fresh row and ignores convertView. Every row therefore gets
                // its own click listener, bound to its final position.
                View v=View.inflate(context,R.layout.item_shop,null);
                TextView text=v.findViewById(R.id.text);
                text.setText(shopModels.get(position).name);
                // The selection handler sits on the TextView rather than on the ListView's item
                // click.
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the index before the dialog closes. It is called
                        // without a null check, so it must be set beforehand.
                        listener.positive(position);
                        dismiss();
                    }
                });
                return v;
            }
        });
        initActions();
    }
    private void initActions(){
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog and never calls the listener.
                dismiss();
            }
        });
    }
    public interface DialogClickLisener{
        /**
         * pos is the index into the shopModels list given to the constructor.
         */
        void positive(int pos);
    }
}
