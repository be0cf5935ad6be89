/*
 * Home tab showing the stored user's balance, an auto-turning advertisement banner and entry
 * points for account, NFC recharge, scan-code recharge, ride QR code and line search. Most entry
 * points require a certification status of 2 and otherwise send the user to VerifiedActivity.
 * onCreateView builds the view once, fills the balance, requests banner data and shows a reminder
 * dialog. onResume reloads the user from StoreMember and refreshes the balance and bus service
 * state from the server. Each refresh writes the shared user object back to StoreMember, and
 * onClick and showDialog read it later.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.ScreenTool;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TrueNameDialog;

import java.util.ArrayList;
import java.util.List;

public class TabMainFragment extends BaseFragment {
	ConvenientBanner ad_banner;

	RelativeLayout relNFCRecharge;
	RelativeLayout relScanCodeRecharge;
	TextView tvMoney;
	/**
	 * The list is shared with the banner; getAd replaces its contents and then rebuilds the pages.
	 */
	private List<AdvertiseBean> imgbannerUrl=new ArrayList<>();
	private View rootView;
	private User user;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused when the fragment's view is created again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_tab_main, container, false);

		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// The reused view must leave its old parent before it is returned; note that this
			// removes every child of that parent.
			parent.removeAllViewsInLayout();
		}
		ButterKnife.bind(this, rootView);
		initView();
		return rootView;
	}

	private void initView(){
		user = StoreMember.getInstance().getMember(context);
		// A null or empty balance is shown as "0.0".
		String balance = TextUtils.isEmpty(user.getAvailableBalance())? "0.0":user.getAvailableBalance();
		tvMoney.setText(balance);
		getAd();
		// The banner is set up at once with whatever the list holds, which may be empty; getAd
		// calls initAD again when data arrives.
		initAD();
		showDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		user = StoreMember.getInstance().getMember(context);
		getMyPrice();
		judgeBusService();
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_my_account:
				// Status value 2 opens the account screen; any other value shows a toast and opens
				// verification.
				if (2==user.getCERTIFICATIONSTATUS()){
					Intent intent = new Intent(context, MoneyActivity.class);
					startActivity(intent);
				}else {
					showShortToast("请先进行实名认证");
					Intent intent = new Intent(context, VerifiedActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.layout_nfc_recharge:
				if (2==user.getCERTIFICATIONSTATUS()){
					// Devices without NFC get a toast and stay on this screen.
					boolean supportNfc = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
					if (!supportNfc) {
						showShortToast("设备不支持NFC功能，暂无法充值！");
						return;
					}
					Intent intent = new Intent(context, NFCRechargeActivity.class);
					startActivity(intent);
				}else {
					showShortToast("请先进行实名认证");
					Intent intent = new Intent(context, VerifiedActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.layout_scan_code_recharge:
					// This entry point is not gated on certification.
					Intent intent = new Intent(context, CaptureActivity.class);
					startActivity(intent);
				break;
			case R.id.layout_scanning_qrcode:

				if (2==user.getCERTIFICATIONSTATUS()){

					// The bus service text saved by judgeBusService picks between the QR code
					// screen and the open-service screen.
					if ("已开通".equals(user.getBusService())){
						intent = new Intent(context, BusInitQrcodeActivity.class);
						startActivity(intent);
					}else {
						intent = new Intent(context, BusOpenActivity.class);
						startActivity(intent);
					}
				}else {
					showShortToast("请先进行实名认证");
					intent = new Intent(context, VerifiedActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.search_layout:
				Intent intent1 = new Intent(context, LineStationSearchActivity.class);
				startActivity(intent1);
				break;
			default:
				break;
		}
	}

	// 实名认证和开通服务
	private void showDialog(){
		// Uncertified users see the verification dialog; certified users whose bus service text
		// equals the checked value see the open-service dialog; anyone else sees no dialog.
		if(2!=user.getCERTIFICATIONSTATUS()){
			showTrueNameDialog();
		}else {
			if ("已注销".equals(user.getBusService())){
				showOpenQrcodeDialog();
			}
		}
	}

	private void showOpenQrcodeDialog(){
		OpenQrcodeDialog openQrcodeDialog = new OpenQrcodeDialog(context);
		openQrcodeDialog.setConfimListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BusOpenActivity.class);
				startActivity(intent);
			}
		});
		openQrcodeDialog.show();
	}

	private void showTrueNameDialog(){
		TrueNameDialog trueNameDialog = new TrueNameDialog(context);
		trueNameDialog.setConfimListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VerifiedActivity.class);
				startActivity(intent);
			}
		});
		trueNameDialog.show();
	}

	/*
  * 获取轮播图
  */
	private void getAd(){
		// A null entity shows a no-data toast; non-null data, even an empty list, replaces the
		// banner pages; a failed call changes nothing.
		Retrofit.getApi().getAdvertisements("0","0").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
			@Override
			public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String msg) {
				if(isSuc){
					if(listBaseEntity==null){
						showShortToast(context.getString(R.string.no_data));
						return msg;
					}
					List<AdvertiseBean> tips=listBaseEntity.getData();
					if(tips!=null){
						imgbannerUrl.clear();
						imgbannerUrl.addAll(tips);
						initAD();
					}
				}
				return msg;
			}
		});
	}

	/**
	 * One holder is created per banner page; its ImageView is inflated with ad_banner only for
	 * layout parameters and is not attached to it.
	 */
	public  class ImageHolderView implements Holder<AdvertiseBean>{
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, ad_banner, false);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void UpdateUI(final Context context, final int position, final AdvertiseBean data) {
			// The image address is Constant.Base_Url joined with the relative url, with ab_banner
			// shown while it loads.
			Glide.with(context).load(Constant.Base_Url+data.getURL()).placeholder(R.drawable.ab_banner).into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A null or empty link makes the tap do nothing.
					if(data.getLINK()==null||"".equals(data.getLINK())){
					}else {
						Intent intent=new Intent(context, SimpleWebActivity.class);
						intent.putExtra("loadUrl", data.getLINK());
						startActivity(intent);
					}
				}
			});
		}
	}

	//广告位的初始化
	private void initAD(){
		ViewGroup.LayoutParams linearParams = ad_banner.getLayoutParams();
		// Height is 0.56 of screen width, truncated: a width of 1080 gives 604.
		linearParams.height = (int) (ScreenTool.getScreenWidth(context) * 0.56);
		ad_banner.setPages(new CBViewHolderCreator<ImageHolderView>() {
							   @Override
							   public ImageHolderView createHolder() {
								   return new ImageHolderView();
							   }
						   }, imgbannerUrl)
				.startTurning(5000)
				.setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focus})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		ad_banner.setScrollDuration(1000);
	}

	private void getMyPrice() {
		// On success the returned data is taken as the balance string, saved with the user and
		// shown through initData; a null entity shows a no-data toast.
		Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
			@Override
			public String onResult(boolean success, BaseEntity baseEntity, String msg) {
				if (success) {
					if (baseEntity == null) {
						showShortToast(context.getString(R.string.no_data));
						return msg;
					} else {
						String balance  = (String) baseEntity.getData();
						user.setAvailableBalance(balance);
						StoreMember.getInstance().saveMember(context,user);
						initData();
					}
				}
				return msg;
			}
		});
	}

	private void judgeBusService(){

		// A null entity or null data keeps the previously saved state.
		Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(),user.getTOKEN(),user.getIDCARDNUMBER()).enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
			@Override
			public String onResult(boolean success, BaseEntity<BusDredgeBean> baseEntity, String msg) {
				if (success) {
					if (baseEntity == null || baseEntity.getData() == null) {
						return msg;
					} else {
						// The new status is only saved; no view is refreshed.
						String state  = baseEntity.getData().getProductSate();
						user.setBusService(state);
						StoreMember.getInstance().saveMember(context,user);
						Log.e("state",String.valueOf(user.getBusService()));
					}
				}
				return msg;
			}
		});
	}


	/**
	 * Refreshes only the balance text, using the same "0.0" fallback as initView.
	 */
	private void initData(){
		String balance = TextUtils.isEmpty(user.getAvailableBalance())? "0.0":user.getAvailableBalance();
		tvMoney.setText(balance);
	}

}
