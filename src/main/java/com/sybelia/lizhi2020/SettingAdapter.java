package com.sybelia.lizhi2020;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SettingAdapter extends BaseAdapter {

    /**
     * Titles and icons are matched by index, so they must keep the same length and order. getView
     * and the click handler also rely on positions 0, 1 and 2.
     */
    private String[] titles = new String[]{"检查更新", "反馈(Q群：12345678)", "用户协议"};
    private int[] icons = new int[]{R.drawable.setting_update, R.drawable.setting_feedback, R.drawable.setting_start};

    private Activity context;

    public SettingAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the root params from the layout are not
            // applied. setData later sets its own params on the version text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(position);

        // A new listener is attached on every bind, so a recycled row acts on its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // When isload returns "1", the update row only shows a toast. Any other value
                    // opens the store page for this package, or says that no store is installed.
                    if(SevenUtils.isload(context).equalsIgnoreCase("1")) {
                        Toast.makeText(context, "已经最新版本", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent para = new Intent(Intent.ACTION_VIEW, uri);
                        para.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(para);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "请安装应用市场", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (position == 1) {
                    showDialog();
                }
                else if (position == 2){

                    // The agreement flag is cleared first because showXieyi only takes its
                    // ad-bearing branch while the flag is false.
                    com.yyes.utils.SPUtils.saveXieyi(context, false);
                    SevenUtils.showXieyi(context);
                }
            }
        });

        return convertView;
    }

    private void showDialog() {
        //调起分享界面
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "这里有一款有好用的应用，叫《" + context.getString(R.string.app_name) + "》");
        intent.setType("text/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private void showFileChooser(Activity context) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，我这里是任意类型，任意后缀的可以这样写。
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The pick result comes back to the activity's onActivityResult with request code 0.
            context.startActivityForResult(Intent.createChooser(intent, "请选择音乐文件"), 0);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    public class ViewHolder {
        ImageView img;
        ImageView mImgArraw;
        TextView mTvTitle;
        TextView mTvContent;

        public ViewHolder(View view) {
            img = view.findViewById(R.id.img);
            mTvTitle = view.findViewById(R.id.title);
            mImgArraw = view.findViewById(R.id.arraw);
            mTvContent = view.findViewById(R.id.content);
        }

        public void setData(int position) {
            img.setImageResource(icons[position]);
            mTvTitle.setText(titles[position]);
            if (position == 0) {
                mImgArraw.setVisibility(View.GONE);
                mTvContent.setVisibility(View.VISIBLE);

                PackageManager manager = context.getPackageManager();
                PackageInfo info = null;
                try {
                    // If the package lookup fails, info stays null and the label falls back to
                    // "1.0".
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = "1.0";
                if (info != null) {
                    version = info.versionName;
                }
                mTvContent.setText("当前版本号：" + version);

                // This assumes the row's parent layout is a LinearLayout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mTvContent.setLayoutParams(lp);

            } else {
                mImgArraw.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发起添加群流程（提供给用户进行反馈交流）
     *
     * @param key 在手Q群资料页点击群名片后面的按钮，选择复制，获取Key。
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    private boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The key is appended as it is to an already percent-encoded URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The toast shows before the launch, so it appears whether or not QQ opens.
        Toast.makeText(context, "用户反馈请加入Q群", Toast.LENGTH_SHORT).show();
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
