/*
 * Chooser dialog built from dialog_pic_select, with two options and a cancel button. Tapping an
 * option dismisses the dialog and passes a code to the listener: 1 for paizhao_text and 2 for
 * xiance_text. Cancel only dismisses and reports nothing. The option handlers call the listener
 * without a null check, so setListener has to be called before the dialog is shown.
 */
package com.drarilia.tzyy.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilia.tzyy.R;

public class SelectPicDialog extends Dialog{
    private Button cancleBtn;
    private TextView xiangceText;
    private TextView paizhaoText;
    private DialogClickLisener listener;
    private Context context;
    private static ProgressDialog mSaveDialog = null;
    private String content;
    private int type=1;

    public SelectPicDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * When content is non-null, it replaces the label of the xiance_text option. The one-argument
     * constructor leaves content null, so the layout's own text stays.
     */
    public SelectPicDialog(Context context, int theme,String content) {
        super(context, theme);
        this.context=context;
        this.content=content;
        init(context);
    }
    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }
    private void init(Context context) {
        setContentView(R.layout.dialog_pic_select);
        cancleBtn=findViewById(R.id.cancle_btn);
        paizhaoText=findViewById(R.id.paizhao_text);
        xiangceText=findViewById(R.id.xiance_text);
        if(content!=null){
            xiangceText.setText(content);
        }
        initActions();
    }
    private void initActions(){
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        paizhaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Code 1 identifies the paizhao_text option to the listener.
                listener.positive(1);

            }
        });
        xiangceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Code 2 identifies the xiance_text option, which is the one whose label content
                // may replace.
                listener.positive(2);
            }
        });
    }
    /**
     * choose is 1 or 2, as set by the two option handlers above.
     */
    public interface DialogClickLisener{
        void positive(int choose);
    }
}
