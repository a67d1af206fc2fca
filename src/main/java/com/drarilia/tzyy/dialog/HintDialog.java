/*
 * Modal confirm/cancel dialog built from dialog_normal1, with a content message fixed at
 * construction and an optional title and confirm-button text. The constructor inflates the layout
 * and wires both buttons, so setTitle and setSureText can write straight to the views afterwards.
 * Either button dismisses the dialog first and then reports the choice to the listener, if one is
 * set.
 */
package com.drarilia.tzyy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilia.tzyy.R;

public class HintDialog extends Dialog{
    private TextView titleText;
    private TextView contentText;
    private Button sureBtn,cancleBtn;
    private String content;
    private DialogClickLisener listener;
    private String  title;
    private String sure;

    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    public void setSureText(String sure) {
        this.sure = sure;
        sureBtn.setText(sure);
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    /**
     * content must be given here because init copies it into the view at once. theme is a style
     * resource id.
     */
    public HintDialog(Activity context, int theme,String content) {
        super(context, theme);
        this.content=content;
        init();
    }
    private void init(){
        setContentView(R.layout.dialog_normal1);
        titleText=findViewById(R.id.title_text);
        contentText=findViewById(R.id.content_text);
        sureBtn=findViewById(R.id.sure_btn);
        cancleBtn=findViewById(R.id.cancle_btn);
        contentText.setText(content);
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(sure)){
            sureBtn.setText(sure);
        }
        // Back presses and outside taps cannot close it, so the dialog ends only through one of
        // its two buttons.
        this.setCancelable(false);
        initActions();
    }
    private void initActions(){
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal starts before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                if(listener!=null){
                    listener.positive();
                }
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.negative();
                }
            }
        });
    }
    /**
     * Callback for the two buttons: positive for sure_btn, negative for cancle_btn.
     */
    public interface DialogClickLisener{
        void positive();
        void negative();
    }
}
