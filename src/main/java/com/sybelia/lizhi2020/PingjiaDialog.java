/*
 * Shows a centred rating dialog four fifths of the screen wide over a half-dimmed backdrop.
 * onCreate inflates the layout and wires both buttons to onClick. onClick passes the choice to an
 * optional listener or opens the store page, then dismisses the dialog on every click. The
 * constructor's boolean decides whether the title text is replaced.
 */
package com.sybelia.lizhi2020;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yyes.data.bean.MyAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating dialog. Without a listener, OK opens this app's store page, or says that no store is
 * installed; with one, the listener takes over both buttons instead.
 */
public class PingjiaDialog extends Dialog implements View.OnClickListener {
    public TextView mTvOK, mTvCancel,  mTvTitle;

    private Activity context;

    GridView mGridView;
    LinearLayout mViewAd ;

    public interface OnMyListener{
        void onOk();
        void onCancel();
    }
    /**
     * Null by default. In that case OK opens the store page and Cancel only dismisses the dialog.
     */
    OnMyListener mOnMyListener;
    public void setOnMyListener(OnMyListener listener){
        mOnMyListener = listener;
    }

    List<MyAd> mMyAppList = new ArrayList<>();
    boolean isRequesEnd = true;

    Handler mHandler = new Handler();

    private String typeApp = "1";
    private boolean isShow = false;

    /**
     * type is kept in typeApp, and a true title makes onCreate replace the title text.
     */
    public PingjiaDialog(Activity context , String type, boolean title) {
        super(context, R.style.dialog_custom);
        this.context = context;
        typeApp = type;
        isShow = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);

        window.setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_pingjia);

        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        // The product is taken before the division, so a 1080-pixel-wide display gives 1080 * 4 /
        // 5 = 864 pixels.
        p.width = d.getWidth() * 4 / 5;

        getWindow().setAttributes(p); // 设置生效
        setCanceledOnTouchOutside(true);

        mGridView = findViewById(R.id.gridView);
        mTvOK = findViewById(R.id.dialog_sure);
        mTvCancel = findViewById(R.id.dialog_cancel);
        mTvTitle = findViewById(R.id.dialog_text);
        mViewAd = findViewById(R.id.viewAd);
        mTvCancel.setOnClickListener(this);
        mTvOK.setOnClickListener(this);
        // This call comes after setCanceledOnTouchOutside(true) and overrides it. Neither the back
        // key nor an outside touch cancels the dialog, so only the two buttons close it.
        setCancelable(false);
        if (isShow)
            mTvTitle.setText("请到市场评价");

    }



    /**
     * Returns the container looked up in onCreate. It stays null until the dialog has been
     * created.
     */
    public LinearLayout getViewAd(){
        return mViewAd;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if (null != mOnMyListener){
                mOnMyListener.onOk();
            }else {
                // The market URI carries this app's package name, so the store opens on this app's
                // own page.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "请安装应用市场", Toast.LENGTH_SHORT).show();
                }
            }

        }else if (v.getId() == R.id.dialog_cancel){
            if (null != mOnMyListener){
                mOnMyListener.onCancel();
            }
        }
        // Runs after any click, once the listener or the store call has returned.
        dismiss();
    }


}
