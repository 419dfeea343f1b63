/*
 * Shows the invite page in a WebView and, alongside it, builds a share card image for WeChat.
 * initData finds the views, and initViews sets up the WebView, loads the page and starts
 * loadInviteInfo. A successful response runs a chain: loadShareImages, then loadQrBitmap, then
 * composeShareCard. Each step fills a field (avatarBitmap, qrBitmap, shareCardBitmap) that the
 * next step or the share popup reads. The share popup is built on the first tap and shares either
 * the composed card or a webpage link with the QR bitmap as its thumbnail.
 */
package com.cyviren.qinglianuser.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.cyviren.common.UserSession;
import com.cyviren.common.http.HttpManager;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseActivity;
import com.cyviren.qinglianuser.model.InviteShareInfo;
import com.cyviren.qinglianuser.util.ApiClient;
import com.cyviren.qinglianuser.util.CommonUtils;
import com.cyviren.qinglianuser.util.PosterDrawer;
import com.cyviren.qinglianuser.util.WeChatShare;
import com.cyviren.qinglianuser.widget.dialog.SharePopup;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * WeChat app id passed to each WeChatShare call in this class.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    /**
     * Image from the share content's image URL; stays null when that URL is null, and PosterDrawer
     * then receives null for it.
     */
    private Bitmap avatarBitmap;
    /**
     * QR image after CommonUtils.toCircleBitmap; set only when the QR download succeeds, and also
     * reused as the webpage-share thumbnail.
     */
    private Bitmap qrBitmap;
    /**
     * Parsed server response; null until loadInviteInfo succeeds, and while null the webpage share
     * in onClick does nothing.
     */
    private InviteShareInfo inviteInfo;
    /**
     * Created on the first share tap and reused for every later tap.
     */
    private SharePopup sharePopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    /**
     * setupWebView dereferences webView, which is only assigned in initData, so initData must
     * already have run.
     */
    @Override
    protected void initViews() {
        setupWebView();
        // Loaded after setupWebView so the JavaScript, zoom and cache settings apply to this first
        // load.
        webView.loadUrl(HttpManager.onServer("https://m.app.example/fenxiao/invite.html"));
        loadInviteInfo();
    }

    @Override
    protected void initData() {
        webView = findViewById(R.id.invite_main_wv);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("邀请好友");
        progressBar = findViewById(R.id.invite_pb);
        findViewById(R.id.btn_toggle).setOnClickListener(this);
        findViewById(R.id.invite_share_tv1).setOnClickListener(this);
        findViewById(R.id.invite_share_tv2).setOnClickListener(this);
        shareLayout = findViewById(R.id.invite_share_ll);
    }

    private void loadInviteInfo() {
        // No parameters are sent, and onError is empty, so on failure the share card is never
        // composed and the share row stays as inflated.
        ApiClient.request(this, 0, HttpManager.onServer("https://api.app.example/customer/share-content/register-share"), null, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                inviteInfo = new Gson().fromJson(result.toString(), InviteShareInfo.class);
                if (inviteInfo != null) {
                    final InviteShareInfo.ShareContent shareContent = inviteInfo.getShareContent();
                    if (shareContent != null) {
                        loadShareImages(shareContent);
                    }
                }
            }

            @Override
            public void onError(String errCode, String msg) {
            }
        });
    }

    /**
     * The image is fetched before the QR so avatarBitmap is set before composeShareCard runs. Only
     * onResourceReady is overridden, so a failed image load ends the chain here. A null image URL
     * skips straight to the QR step.
     */
    private void loadShareImages(final InviteShareInfo.ShareContent shareContent) {
        if (shareContent.getImageUrl() != null) {
            Glide.with(this).load(shareContent.getImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    avatarBitmap = resource;
                    //获取二维码
                    loadQrBitmap(shareContent.getQrUrl(), shareContent);
                }
            });
        } else {
            //获取二维码
            loadQrBitmap(shareContent.getQrUrl(), shareContent);
        }
    }

    /**
     * A null QR URL ends the chain: qrBitmap stays null and no card is composed.
     */
    private void loadQrBitmap(String qrCodeUrl, final InviteShareInfo.ShareContent shareContent) {
        if (qrCodeUrl != null) {
            // Both listener callbacks return false, so Glide keeps its normal handling; the card
            // is composed inside onResourceReady from the centre-cropped bitmap once it has been
            // made circular.
            Glide.with(this).load(qrCodeUrl).asBitmap().centerCrop().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    qrBitmap = CommonUtils.toCircleBitmap(resource);
                    //进行图片的合成
                    composeShareCard(shareContent);
                    return false;
                }
            }).into(210, 210);
        }
    }

    /**
     * Composed poster; read by the image share each time it runs, and handed to the popup when the
     * popup is built.
     */
    Bitmap shareCardBitmap;
    private LinearLayout shareLayout;

    /**
     * Decodes the card background and uses the session nickname when one exists, otherwise the
     * fixed fallback. It then draws the poster with the avatar, QR and share text.
     */
    private void composeShareCard(final InviteShareInfo.ShareContent shareContent) {
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_weixin_card);
        // Fixed nickname used when the session has no nickname.
        String nickName = "用户123456789012345";
        if (UserSession.getInstance().getNickname() != null) {
            nickName = UserSession.getInstance().getNickname();
        }
        //底图,头像图片,二维码图,昵称字符串,说明字符串,无头像图片时的底图
        shareCardBitmap = PosterDrawer.createPosterWithQrCode(this, srcBitmap, avatarBitmap, qrBitmap, nickName,
                shareContent.getText(), R.drawable.pic_weixin_card);

        // The share row is made visible only here, so it appears only after the whole download
        // chain has succeeded.
        shareLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);// 设置js可用
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setSupportZoom(true);// 支持缩放
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(false);
        // Serves a cached copy even if it is stale, and goes to the network only when nothing is
        // cached.
        webViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setLoadsImagesAutomatically(true);
        webViewSettings.setDefaultTextEncodingName("utf-8");
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once the page reports 100 and is not shown again by this code
                // for later navigations.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toggle: {
                // Routing through onBackPressed means the back button first steps back through the
                // WebView history.
                InviteActivity.this.onBackPressed();
            }
            break;
            case R.id.invite_share_tv1:
                // setShareImage gets the card as it stands at the first tap, whereas onShare reads
                // shareCardBitmap each time it is called.
                if (sharePopup == null) {
                    sharePopup = new SharePopup(this) {
                        @Override
                        protected void onShare(boolean toFriend, boolean isImage) {
                            if (isImage) {
                                WeChatShare.shareImage(InviteActivity.this, shareCardBitmap, WX_APP_ID, toFriend);
                            } else {
                                if (inviteInfo != null) {
                                    InviteShareInfo.ShareItem item = inviteInfo.getShareItem();
                                    // flattenOnWhite turns the circular QR bitmap into the webpage
                                    // thumbnail; toFriend is passed through from the popup.
                                    WeChatShare.shareWebpage(InviteActivity.this, WX_APP_ID, item.getLink(), item.getTitle(), item.getDescription(),
                                            WeChatShare.flattenOnWhite(qrBitmap), toFriend);
                                }
                            }
                        }
                    }.initPopup().setCancelable(true).setOutsideTouchable(true);
                    sharePopup.setShareImage(shareCardBitmap);
                }
                sharePopup.show();
                break;
            case R.id.invite_share_tv2:
                startActivity(new Intent(this, InviteRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // WebView history is used up first; back leaves the activity only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy. The field is then nulled so the
        // null check in onBackPressed holds after teardown.
        if (webView != null) {
            webView.clearHistory();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
