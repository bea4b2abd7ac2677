/*
 * Screen for withdrawing jifenbao to an Alipay account. Every request goes through MySelfService
 * with a listener built from this fragment's Handler and a pair of what codes. handleMessage
 * dispatches on them: 0 fills the balances, rules and bound account, and anything else goes to the
 * shared handle method. The balance is reloaded on each onResume, after a submit is accepted and
 * after a new account is bound. handle is also used by ExtractCash_tx_Fragment.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.TextDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;

import java.util.ArrayList;
import java.util.HashMap;

//集分宝提现
public class ExtractCashFragment extends BaseFragment implements Handler.Callback {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;
    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;
    /**
     * Created with each view in onCreateView, so it exists before onResume first calls load.
     */
    private Handler handler;
    /**
     * Last loaded account and name; they prefill the binding dialog.
     */
    private String alipay = "", name = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        ((TextView) mView.findViewById(R.id.titleBar_title)).setText("集分宝提现");
        right_text.setText("提现记录");
        handler = new Handler(this);
        return mView;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Replies can arrive after onDestroyView has unbound the views. A null binder means they
        // are dropped instead of touching released views.
        if (unbinder == null) return true;
        if (message.what == 0) {
            HashMap data = (HashMap) message.obj;
            // Concatenating with "" turns each value into text, whatever its type in the map.
            jifenbaoNum.setText(data.get("total") + "");
            ketixian.setText(data.get("ketixian") + "");
            tixianzhong.setText(data.get("tixianzhong") + "");
            tixian_guize.setText(data.get("rule") + "");
            tishi_guize.setText(data.get("tip") + "");
            alipay = data.get("alipay") + "";
            name = data.get("alipay_name") + "";
            // An empty account shows 未绑定 in place of the account.
            zhanghao.setText(alipay.isEmpty() ? "未绑定" : alipay);
        } else if (handle(getActivity(), message)) {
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
        // 0 is the code handleMessage reads as the info result. 3 is the other code passed with
        // it, which handle shows as a toast.
        MySelfService.getInstance(getActivity()).withdrawInfo("jifenbao", OnLoadLifefulListener.toHandler(handler, 0, 3, getActivity()));
    }

    // 1 submitted (true: reload), 2 records, 3 refused
    public static boolean handle(Context context, Message message) {
        // Every code but 2 ends in a toast. Code 1 shows the fixed submitted text and returns true
        // so the caller reloads; any other code shows obj and returns false.
        if (message.what != 2) {
            ToastUtils.showCenter(context, message.what == 1 ? "提现申请已提交" : message.obj + "");
            return message.what == 1;
        }
        String records = "";
        // Each record in data's list becomes one line of created_at, way, amount and status
        // separated by spaces. An empty list leaves the string empty, and the dialog shows 暂无提现记录.
        for (Object item : (ArrayList) ((HashMap) message.obj).get("list")) {
            HashMap record = (HashMap) item;
            records += record.get("created_at") + " " + record.get("way") + " " + record.get("amount") + " " + record.get("status") + "\n";
        }
        new AlertDialog.Builder(context).setTitle("提现记录").setMessage(records.isEmpty() ? "暂无提现记录" : records).setPositiveButton("确定", null).show();
        return false;
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        // Records come back with what 2, which handle turns into a dialog, so nothing on this
        // screen changes.
        MySelfService.getInstance(getActivity()).withdrawRecords("jifenbao", OnLoadLifefulListener.toHandler(handler, 2, 3, getActivity()));
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        // Opens the binding dialog prefilled with the current account. On success, load refreshes
        // the shown account.
        TextDialog.alipay(getActivity(), alipay, name, new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        changedZhiFuType();
    }

    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        // Copies the displayed withdrawable amount as it stands, so it only holds a real figure
        // after a load has filled ketixian.
        tixian_edt.setText(ketixian.getText());
    }

    @OnClick(R.id.submit)
    public void submit() {
        String amount = tixian_edt.getText().toString().trim();
        // Only emptiness is checked here. The amount goes out as the trimmed text, with alipay as
        // the way.
        if (amount.isEmpty()) {
            ToastUtils.showCenter(getActivity(), "请输入提现数量");
            return;
        }
        MySelfService.getInstance(getActivity()).withdrawSubmit("jifenbao", amount, "alipay", OnLoadLifefulListener.toHandler(handler, 1, 3, getActivity()));
    }
}
