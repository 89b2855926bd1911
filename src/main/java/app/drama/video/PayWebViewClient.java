/*
 * Decides how the pay WebView of NhWebActivity handles each URL it is about to load. A fixed
 * finish URL closes the activity, and URLs with the two payment-app schemes are sent to an
 * external app through ACTION_VIEW, with a dialog when no app can take them. http and https URLs
 * are reloaded in the same WebView with a fixed Referer header. Every return is true, so the
 * WebView never loads a URL on its own.
 */
package app.drama.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevel.quickapp.sdk.ui.NhWebActivity;

import java.util.HashMap;

//微信 支付
public class PayWebViewClient extends WebViewClient {
    public final NhWebActivity activity ;
    public PayWebViewClient(NhWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL skips the scheme checks and also fails the http test below, so nothing is
        // loaded.
        if (!TextUtils.isEmpty(url)) {
            // 到达结束页面时关闭当前页面
            if (url.equals("http://view-test.example/finish")) {
                // The finish URL is not loaded in the closing activity.
                activity.finish();
                return true;
            }

            Activity context = activity;
            // 处理支付宝的支付请求 跳转至支付宝客户端进行支付
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }

            else if (url.startsWith("weixin://")) {
                try {
                    context. startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(context)
                            .setMessage("该手机没有安装微信客户端，请安装微信后重新完成支付，或换用支付宝进行支付。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        }
        // 在接口请求时设置referer
        if (url.startsWith("http") || url.startsWith("https")) {
            // The Referer is attached only through this loadUrl call, and the true returned below
            // keeps the WebView from also loading the URL without it.
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://shop.example");
            view.loadUrl(url, extraHeaders);
        }
        return true;
    }
}
