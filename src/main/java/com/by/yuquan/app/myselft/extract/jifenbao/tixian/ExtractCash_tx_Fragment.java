/*
 * Screen for withdrawing balance as cash to either Alipay or wx, picked with two check boxes kept
 * mutually exclusive. It follows the same pattern as ExtractCashFragment: requests go through
 * MySelfService with listeners built on this fragment's Handler. Code 0 fills the screen, and
 * codes 1, 2 and 3 go to ExtractCashFragment.handle. The info is reloaded on each onResume, after
 * an accepted submit and after a new Alipay binding.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.TextDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;

import java.util.HashMap;

//余额提现
public class ExtractCash_tx_Fragment extends BaseFragment implements Handler.Callback, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.cash_number)
    public EditText cash_number;
    @BindView(R.id.zhifubao_num_txt)
    public TextView zhifubao_num_txt;
    @BindView(R.id.zhifubao_layout)
    public RelativeLayout zhifubao_layout;
    @BindView(R.id.weixin_layout)
    public RelativeLayout weixin_layout;
    @BindView(R.id.gobing_wx)
    public TextView gobing_wx;
    @BindView(R.id.gobing_zfb)
    public TextView gobing_zfb;
    @BindView(R.id.check_zfb)
    public CheckBox check_zfb;
    @BindView(R.id.check_wx)
    public CheckBox check_wx;
    @BindView(R.id.weixin_num_txt)
    public TextView weixin_num_txt;
    @BindView(R.id.tixian_name)
    public TextView tixian_name;
    @BindView(R.id.submit)
    public Button submit;
    /**
     * Recreated with each view; onResume's load relies on onCreateView having set it.
     */
    private Handler handler;
    private String alipay = "", name = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        ((TextView) mView.findViewById(R.id.titleBar_title)).setText("提现");
        right_text.setText("提现记录");
        check_zfb.setOnCheckedChangeListener(this);
        check_wx.setOnCheckedChangeListener(this);
        // Set after both listeners are attached, so the change can reach check_wx and leave Alipay
        // as the starting choice.
        check_zfb.setChecked(true);
        handler = new Handler(this);
        return mView;
    }

    /**
     * Sets the other box to the opposite state. Checking check_zfb sets check_wx false, whose
     * callback sets check_zfb true; that is no change, so the chain stops after one step.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        (button == check_zfb ? check_wx : check_zfb).setChecked(!checked);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Drops replies that arrive once onDestroyView has released the bound views.
        if (unbinder == null) return true;
        if (message.what == 0) {
            HashMap data = (HashMap) message.obj;
            ketixian.setText(data.get("ketixian") + "");
            tixian_guize.setText(data.get("rule") + "");
            tixian_name.setText("提现人：" + data.get("realname"));
            alipay = data.get("alipay") + "";
            name = data.get("alipay_name") + "";
            // An empty wx_bind is read as not bound, so the number text shows 未绑定.
            String wx = data.get("wx_bind") + "";
            zhifubao_num_txt.setText(alipay.isEmpty() ? "未绑定" : alipay);
            weixin_num_txt.setText(wx.isEmpty() ? "未绑定" : wx);
            // The bind links show only for a missing account and hide again once a reload finds
            // one.
            gobing_zfb.setVisibility(alipay.isEmpty() ? View.VISIBLE : View.GONE);
            gobing_wx.setVisibility(wx.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (ExtractCashFragment.handle(getActivity(), message)) {
            load();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // Same codes as the jifenbao screen, with cash as the kind.
        MySelfService.getInstance(getActivity()).withdrawInfo("cash", OnLoadLifefulListener.toHandler(handler, 0, 3, getActivity()));
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        MySelfService.getInstance(getActivity()).withdrawRecords("cash", OnLoadLifefulListener.toHandler(handler, 2, 3, getActivity()));
    }

    @OnClick(R.id.gobing_wx)
    public void gobing_wxClick() {
        // Nothing is reloaded here directly; the next onResume refreshes the bound state.
        WXEntryActivity.login(getActivity());
    }

    @OnClick(R.id.gobing_zfb)
    public void gobing_zfbClick() {
        TextDialog.alipay(getActivity(), alipay, name, new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    @OnClick(R.id.submit)
    public void tixian() {
        String amount = cash_number.getText().toString().trim();
        if (amount.isEmpty()) {
            ToastUtils.showCenter(getActivity(), "请输入提现金额");
            return;
        }
        // The way is wx only when check_wx is checked, otherwise alipay. Only an empty amount is
        // rejected before sending.
        MySelfService.getInstance(getActivity()).withdrawSubmit("cash", amount, check_wx.isChecked() ? "wx" : "alipay", OnLoadLifefulListener.toHandler(handler, 1, 3, getActivity()));
    }

    @OnClick(R.id.show_guize_layout)
    public void showGuizeClick() {
        // Shows the rule text already loaded into tixian_guize, so before the first load it shows
        // whatever the layout holds.
        new AlertDialog.Builder(getActivity()).setTitle("提现规则").setMessage(tixian_guize.getText()).setPositiveButton("确定", null).show();
    }

    @OnClick(R.id.tiquAll_layout)
    public void tiquAll_layout() {
        // Copies the displayed withdrawable amount into the input.
        cash_number.setText(ketixian.getText());
    }
}
