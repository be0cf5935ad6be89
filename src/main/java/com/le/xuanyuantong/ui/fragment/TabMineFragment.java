/*
 * Keeps one inflated view across view recreations. It refreshes the member display from
 * StoreMember in both onResume and onHiddenChanged: the first covers returning from another
 * activity, the second covers switching tabs. The user stored by showUser also serves onClick,
 * which lets only CERTIFICATIONSTATUS 2 into the wallet. onClick also passes the phone number to
 * the host's logout confirmation.
 */
package com.le.xuanyuantong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseFragment;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.MessageActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Main.ShareActivity;
import com.le.xuanyuantong.ui.Payment.BankInfoActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.util.StoreMember;

/**
 * "我的" tab: the stored member's avatar, name and phone, the rows that lead to the personal
 * screens, and logout. The member is reread whenever the tab comes back, since the profile and
 * password screens save changes to it.
 */
public class TabMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id here gets this fragment as its click listener. A new id also needs a case in
     * onClick, otherwise the default branch ignores the tap.
     */
    private static final int[] ROW_IDS = {R.id.ll_mine_info, R.id.ll_mine_money,
            R.id.ll_mine_bus_record, R.id.ll_mine_message, R.id.ll_mine_help, R.id.ll_mine_share,
            R.id.ll_mine_pwd, R.id.ll_mine_bank, R.id.btn_mine_exit};

    /**
     * Kept across onCreateView calls, so lookups and listeners are set up only once per fragment
     * instance.
     */
    private View rootView;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    /**
     * Refreshed by every showUser call. onClick reads it for the certification status and the
     * phone number.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused, like the other tabs; a reused view is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_mine, container, false);
            ivHead = (ImageView) rootView.findViewById(R.id.iv_mine_head);
            tvName = (TextView) rootView.findViewById(R.id.tv_mine_name);
            tvPhone = (TextView) rootView.findViewById(R.id.tv_mine_phone);
            for (int id : ROW_IDS) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The host only hides and shows the tabs, so coming back to this tab is no resume.
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        user = StoreMember.getInstance().getMember(context);
        // tvName is null until the view exists, so a call before onCreateView does nothing. With
        // no stored member, whatever was shown before stays on screen.
        if (user == null || tvName == null) {
            return;
        }
        String phone = user.getCELLPHONENUMBER();
        // An empty or null nickname falls back to the phone number, which may itself be null.
        tvName.setText(TextUtils.isEmpty(user.getNICKNAME()) ? phone : user.getNICKNAME());
        // 13812345678 is shown as 138****5678.
        if (phone != null && phone.length() == 11) {
            // substring(7) keeps the last four digits, so four stars replace positions 3 to 6.
            // Numbers of any other length, or null, are shown as stored.
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            tvPhone.setText(phone);
        }
        // Glide ties this load to the fragment's lifecycle. The placeholder stays while loading,
        // and also when the portrait address is empty.
        Glide.with(this).load(user.getPORTRAITURL()).asBitmap()
                .placeholder(R.drawable.my_user_head).into(ivHead);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_info:
                startActivity(new Intent(context, SelfInfoActivity.class));
                break;
            case R.id.ll_mine_money:
                // The wallet needs the real-name check, as on the home tab.
                if (2 == user.getCERTIFICATIONSTATUS()) {
                    startActivity(new Intent(context, MoneyActivity.class));
                } else {
                    showShortToast("请先进行实名认证");
                    // The toast and the jump go together, so a member below status 2 lands
                    // straight on the verification screen.
                    startActivity(new Intent(context, VerifiedActivity.class));
                }
                break;
            case R.id.ll_mine_bus_record:
                startActivity(new Intent(context, BusRecordActivity.class));
                break;
            case R.id.ll_mine_message:
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.ll_mine_help:
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.ll_mine_share:
                startActivity(new Intent(context, ShareActivity.class));
                break;
            case R.id.ll_mine_pwd:
                startActivity(new Intent(context, UpdatePwdActivity.class));
                break;
            case R.id.ll_mine_bank:
                startActivity(new Intent(context, BankInfoActivity.class));
                break;
            case R.id.btn_mine_exit:
                ((BaseActivity) getActivity()).confirmExitLogin(user.getCELLPHONENUMBER());
                break;
            default:
                break;
        }
    }
}
