/*
 * Runs the user's profile screen, which has four parts: a header filled from UserSession, a
 * four-column grid of eight menu entries, a banner carousel fetched from the server, and a service
 * dialog. `initData` registers for EventBus events, fills the header, builds the menu and starts
 * the banner request, and `onDestroyView` unregisters. A successful banner response is stored in
 * `banners`, which `showBanners` turns into carousel images and `OnBannerClick` indexes by
 * position. Menu taps are dispatched by list position, so the order in which entries are added
 * must match the `switch` in `onItemClick`.
 */
package com.cyviren.qinglianuser.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyviren.common.UserSession;
import com.cyviren.common.http.ResultCallback;
import com.cyviren.common.http.ApiService;
import com.cyviren.common.http.HttpManager;
import com.cyviren.common.http.ParamSigner;
import com.cyviren.common.http.entity.BannerEntity;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.qinglianuser.Flags;
import com.cyviren.qinglianuser.R;
import com.cyviren.qinglianuser.base.BaseFragment;
import com.cyviren.qinglianuser.util.ImageLoader;
import com.cyviren.qinglianuser.util.WeChatShare;
import com.cyviren.qinglianuser.invite.RecommendFriendsActivity;
import com.cyviren.qinglianuser.main.adapter.My1Adapter;
import com.cyviren.qinglianuser.main.model.CodeLabelInfo;
import com.cyviren.qinglianuser.mydetails.MyCourseActivity;
import com.cyviren.qinglianuser.mydetails.MyDetailsActivity;
import com.cyviren.qinglianuser.mydetails.MyOrderActivity;
import com.cyviren.qinglianuser.mydetails.MyPurseActivity;
import com.cyviren.qinglianuser.privacy.PrivacyActivity;
import com.cyviren.qinglianuser.setting.MoreSettingActivity;
import com.cyviren.qinglianuser.trainingcamp.MyTrainingActivity;
import com.cyviren.qinglianuser.widget.dialog.ServiceDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements OnBannerListener {

  /**
   * These view fields are filled by MyFragment_ViewBinding and cleared again by its `unbind`.
   */
  @BindView(R.id.fragment_my_head_iv)
  ImageView mHeadIv;
  @BindView(R.id.fragment_my_name_tv1)
  TextView mNameTv;
  @BindView(R.id.fragment_my_name_tv2)
  TextView mDesTv;
  @BindView(R.id.fragment_my_rv)
  RecyclerView mRv;
  @BindView(R.id.fragment_my_banner)
  Banner mBanner;

  /**
   * Entries are added in a fixed order, and that order defines the positions handled in
   * `onItemClick`.
   */
  private List<CodeLabelInfo> menuItems;

  /**
   * Created on the first `showWechatDialog` call and reused afterwards.
   */
  private ServiceDialog serviceDialog;

  /**
   * Null until the banner request succeeds with data; carousel index i corresponds to element i of
   * this list.
   */
  private List<BannerEntity.BannerBean> banners;

  public static MyFragment newInstance() {
    return new MyFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my;
  }

  @Override
  protected void initViews(View view) {
    // With 4 spans, the eight menu entries fill two rows.
    mRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
  }

  @Override
  public void initData() {
    // Paired with `unregister` in `onDestroyView`. EventBus throws if a subscriber that is already
    // registered registers again, so `initData` must not run twice without that unregister in
    // between.
    EventBus.getDefault().register(this);

    // The header shows the session values at this moment; later avatar and nickname changes arrive
    // through `onEvent`.
    ImageLoader.loadCenterImage(getActivity(), UserSession.getInstance().getAvatarUrl(), mHeadIv);
    mNameTv.setText(UserSession.getInstance().getNickname());
    mDesTv.setText(UserSession.getInstance().getDescription());

    menuItems = new ArrayList<>();
    // `setCode` is given a drawable resource id, which is the icon for this entry.
    CodeLabelInfo info = new CodeLabelInfo();
    info.setLabel("专属服务");
    info.setCode(R.drawable.ic_my_exclusive_service);
    menuItems.add(info);

    CodeLabelInfo info1 = new CodeLabelInfo();
    info1.setLabel("公众号服务");
    info1.setCode(R.drawable.ic_public_service);
    menuItems.add(info1);

    CodeLabelInfo info2 = new CodeLabelInfo();
    info2.setLabel("健身需求");
    info2.setCode(R.drawable.ic_my_fitness_needs);
    menuItems.add(info2);

    CodeLabelInfo info3 = new CodeLabelInfo();
    info3.setLabel("推荐好友");
    info3.setCode(R.drawable.ic_my_recommend_friends);
    menuItems.add(info3);

    CodeLabelInfo info4 = new CodeLabelInfo();
    info4.setLabel("我的训练营");
    info4.setCode(R.drawable.ic_my_training_camp);
    menuItems.add(info4);

    CodeLabelInfo info5 = new CodeLabelInfo();
    info5.setLabel("我的钱包");
    info5.setCode(R.drawable.ic_my_wallet);
    menuItems.add(info5);

    CodeLabelInfo info6 = new CodeLabelInfo();
    info6.setLabel("我的订单");
    info6.setCode(R.drawable.ic_my_order);
    menuItems.add(info6);

    CodeLabelInfo info7 = new CodeLabelInfo();
    info7.setLabel("更多设置");
    info7.setCode(R.drawable.ic_my_setting);
    menuItems.add(info7);

    // The adapter reports the tapped position. Positions 0 to 7 follow the add order above, so
    // position 3, the fourth entry, opens RecommendFriendsActivity.
    My1Adapter menuAdapter = new My1Adapter(menuItems) {
      @Override
      protected void onItemClick(int position) {
        switch (position) {
          case 0:
            // Positions 0 and 1 share the dialog; the flag chooses its texts and which string is
            // copied to the clipboard.
            showWechatDialog(false);
            break;
          case 1:
            showWechatDialog(true);
            break;
          case 2:
            // Position 2 opens MyOrderActivity with a `title` extra, while position 6 opens the
            // same activity with no extras.
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            intent.putExtra("title", "健身需求");
            startActivity(intent);
            break;
          case 3:
            openActivity(RecommendFriendsActivity.class);
            break;
          case 4:
            openActivity(MyTrainingActivity.class);
            break;
          case 5:
            openActivity(MyPurseActivity.class);
            break;
          case 6:
            openActivity(MyOrderActivity.class);
            break;
          case 7:
            openActivity(MoreSettingActivity.class);
            break;
          // None of the eight entries lands here; any other position does nothing.
          default:
            break;
        }
      }
    };
    mRv.setAdapter(menuAdapter);
    // The request is asynchronous, so the banner stays in its layout state until a successful
    // response arrives.
    loadBanners();
  }

  @Override
  public void OnBannerClick(int position) {
    // Clicks are ignored while `banners` is null or empty. Otherwise `position` indexes `banners`
    // directly, matching the image order built in `showBanners`.
    if (banners != null && banners.size() > 0) {
      Intent intent = new Intent(getActivity(), PrivacyActivity.class);
      intent.putExtra("url", banners.get(position).getLink_address());
      startActivity(intent);
    }
  }

  /**
   * MAIN thread mode delivers the event on the UI thread, so the views can be updated whatever
   * thread posted it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Flags.MutableFlag flag){
    // True reloads the avatar and false reloads the nickname; the description is never refreshed
    // here.
    if (flag.value) {
      ImageLoader.loadCenterImage(getActivity(), UserSession.getInstance().getAvatarUrl(), mHeadIv);
    } else {
      mNameTv.setText(UserSession.getInstance().getNickname());
    }
  }

  @OnClick(R.id.fragment_my_reserved_tv)
  public void reservedClick(){
    Intent intent = new Intent(getActivity(), MyCourseActivity.class);
    // MyCourseActivity receives `ftType` 1 from this button and 2 from the finished button.
    intent.putExtra("ftType", 1);
    startActivity(intent);
  }

  @OnClick(R.id.fragment_my_finish_tv)
  public void finishClick() {
    Intent intent = new Intent(getActivity(), MyCourseActivity.class);
    intent.putExtra("ftType", 2);
    startActivity(intent);
  }

  @OnClick(R.id.fragment_my_head_ll)
  public void myDetailClick(){
    openActivity(MyDetailsActivity.class);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This releases the registration made in `initData`, so events stop reaching a fragment whose
    // views are gone.
    EventBus.getDefault().unregister(this);
  }

  //获取Banner
  private void loadBanners() {
    HashMap<String, String> params = new HashMap<>();
    // The return value is unused, so signing works by changing `params` in place before the
    // request is built.
    ParamSigner.signParams(params);
    HttpManager.subscribeWithCallback(
            HttpManager.createService(ApiService.class).getBanners(params),
            new ResultCallback<BaseModel<BannerEntity>>() {
              @Override
              public void onSuccess(BaseModel<BannerEntity> result) {
                // The response can arrive after the screen is gone; skipping it then avoids
                // touching released views.
                if (!isActivityDestroyed()) {
                  BannerEntity data = result.getData();
                  // If `data` is null, `banners` keeps its previous value and the carousel is not
                  // shown.
                  if (data != null) {
                    banners = data.getBanner();
                    showBanners();
                  }
                }
              }

              @Override
              public void onFailure(boolean needLogout, String failureMessage) {
              }
            });
  }

  private void showBanners() {
    // For a null or empty list nothing is configured and the banner's visibility is left
    // unchanged.
    if (banners != null && banners.size() > 0) {
      //设置banner样式
      mBanner.setBannerStyle(1);
      //设置图片加载器
      mBanner.setImageLoader(imageLoader);
      //设置轮播动画效果
      mBanner.setBannerAnimation(Transformer.Default);
      //切换时长
      mBanner.setDelayTime(2500);
      //是否自动轮播
      mBanner.isAutoPlay(true);
      // `setIndicatorGravity` returns the banner, which allows the chained call registering this
      // fragment to receive `OnBannerClick`.
      mBanner.setIndicatorGravity(7).setOnBannerListener(this);

      // One image URL is added per bean in list order, so the page at index i shows
      // `banners.get(i)`.
      List<Object> images = new ArrayList<>();
      for (BannerEntity.BannerBean bean : banners) {
        images.add(bean.getImage_url());
      }
      mBanner.setVisibility(View.VISIBLE);
      mBanner.setImages(images);
      // `start` runs after the images and settings above are applied, so the carousel uses all of
      // them.
      mBanner.start();
    }
  }

  private void showWechatDialog(boolean publicNumber) {
    // The dialog and its button listener are built once; later calls only replace the texts.
    if (serviceDialog == null) {
      serviceDialog = new ServiceDialog(getContext());
      serviceDialog.setOnButtonClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          serviceDialog.dismiss();
          WeChatShare.openWeChat(getActivity());
        }
      });
    }
    // When `publicNumber` is true the subtitle is set to an empty string; every other text
    // switches on the same flag.
    serviceDialog
            .setIcon(R.drawable.ic_customer_service)
            .setTitle(publicNumber ? "公众号已粘贴至剪切板" : "很高兴与您见面")
            .setSubtitle(publicNumber ? "" : "我是您的课程助手")
            .setTip(publicNumber ? "请前往微信公众号添加页面粘贴添加公众号，了解更多咨询哦~"
                    : "请在微信粘贴微信号demo_assistant添加好友，课程助手为您答疑解惑~")
            .setButtonText(publicNumber ? "前往微信" : "添加课程助手");
    serviceDialog.show();
    String text;
    if (publicNumber) {
      text = "demo_official_account";
    } else {
      text = "demo_assistant";
    }
    // The chosen string is copied on every call, after the dialog is shown, and serves as both the
    // clip label and the clip text.
    ClipboardManager clipManager =
            (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clipData = ClipData.newPlainText(text, text);
    clipManager.setPrimaryClip(clipData);
    showToast("已经复制成功，请直接粘贴搜索");
  }

  /**
   * Bridges the banner library to the app's ImageLoader; `path` is one of the URLs collected in
   * `showBanners`.
   */
  private ImageLoaderInterface imageLoader = new ImageLoaderInterface() {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
      // The view passed in is cast to ImageView before loading.
      ImageLoader.loadCenterImage(context, path, (ImageView) imageView);
    }

    @Override
    public View createImageView(Context context) {
      return null;
    }
  };
}
