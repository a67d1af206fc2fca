/*
 * Consent dialog that shows the text from dialog_xieyi with two character ranges turned into blue,
 * non-underlined links. The links open WebViewActivity with the user-agreement or privacy URL from
 * string resources. Accepting calls the listener and closes the dialog. Declining closes it and
 * ends the process with System.exit(0). Only the Activity constructor builds the view, and back
 * presses or outside taps cannot dismiss it.
 */
package com.drarilia.tzyy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.ui.WebViewActivity;

public class XieyiDialog extends Dialog {
    private DialogClickLisener listener;
    private LayoutInflater inflater;
    private Context context;
    // 颜色Span
    private ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
    /**
     * The Activity becomes the context that the link spans use to start WebViewActivity.
     */
    public XieyiDialog(Activity context, int theme) {
        super(context, theme);
        init(context);
    }

    public XieyiDialog(Context context) {
        super(context);
    }
    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    private void init(Context context){
        this.context= context;
        inflater = LayoutInflater.from(context);
        initView();
    }
    private void initView() {
        setContentView(R.layout.dialog_xieyi);
        TextView content=findViewById(R.id.content_text);
        // The spans are applied to a copy of the layout's text. The offsets below are fixed
        // character positions in that text, so rewording the string resource means moving them
        // too. setSpan throws if an end exceeds the text length.
        SpannableStringBuilder text = new SpannableStringBuilder(content.getText().toString());
        // 设置后，使“用户协议”与“隐私政策”字体颜色改变
        text.setSpan(blueSpan, 13, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second range needs a new ForegroundColorSpan: setting the same span object again
        // would move it from the first range instead of adding a second copy.
        text.setSpan(new ForegroundColorSpan(Color.BLUE), 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView sureBtn=findViewById(R.id.sure_btn);
        TextView cancleBtn=findViewById(R.id.cancle_btn);
        this.setCancelable(false);
        ClickableSpan clickableSpanUser=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // WebViewActivity receives the extras title and url. For this link the URL comes
                // from app_user.
                Intent toWebView=new Intent(context,WebViewActivity.class);
                toWebView.putExtra("title","用户协议");
                toWebView.putExtra("url",context.getString(R.string.app_user));
                context.startActivity(toWebView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpanPrivacy=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent toWebView=new Intent(context,WebViewActivity.class);
                toWebView.putExtra("title","隐私政策");
                // The privacy link takes its URL from app_agreement and opens the same activity
                // with a different title.
                toWebView.putExtra("url",context.getString(R.string.app_agreement));
                context.startActivity(toWebView);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The clickable spans cover the same ranges as the colour spans, so the blue words are
        // exactly the clickable ones.
        text.setSpan(clickableSpanUser, 13, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(clickableSpanPrivacy, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes touches on the TextView to the ClickableSpans; without
        // it the links would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(text);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining ends the whole process, not just this dialog.
                System.exit(0);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional, and it runs before the dialog is dismissed.
                if (listener != null) {
                    listener.positive();
                }
                dismiss();
            }
        });

    }


    public interface DialogClickLisener {
        void positive();
    }
}
