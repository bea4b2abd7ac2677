/*
 * Fans list screen with totals and an avatar at the top, a sort bar child fragment, and a
 * RecyclerView of fans. Every list request goes through load, which sends the current type,
 * keyword, sort and level. The type tabs, the search button, the sort bar and pull-to-refresh each
 * change one of these and call load again. Replies come back through one Handler whose what codes
 * separate the list result, the referrer lookup and their other outcomes. The adapter reads the
 * same list the Handler refills.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.app.myselft.fans.v1.FansInfoActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

//我的粉丝
public class MyFansListFragment_v3 extends BaseFragment {
    @BindView(R.id.fans_listview)
    public RecyclerView fans_listview;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebar_back_icon;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.titleBarLayout)
    public AppBarLayout appbarlayout;
    @BindView(R.id.search_fans_tishi_layout)
    public LinearLayout search_fans_tishi_layout;
    @BindView(R.id.fans_user_info_layout)
    public LinearLayout fans_user_info_layout;
    @BindView(R.id.user_logo_layout)
    public RelativeLayout user_logo_layout;
    @BindView(R.id.myfans_all)
    public TextView myfans_all;
    @BindView(R.id.myfans_zhitui)
    public TextView myfans_zhitui;
    @BindView(R.id.myfans_jiantui)
    public TextView myfans_jiantui;
    @BindView(R.id.search_value_edt)
    public EditText search_value_edt;
    @BindView(R.id.iv_nodata_logo)
    public ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)
    public TextView tvNodataTxt;
    @BindView(R.id.nodata_layout)
    public LinearLayout nodataLayout;
    @BindView(R.id.riv_img)
    public RoundImageView userLogo;
    @BindView(R.id.fanstop_layout)
    public RelativeLayout fanstop_layout;
    @BindView(R.id.root_layout)
    public RelativeLayout root_layout;
    @BindView(R.id.recentcontactsfragment_layout)
    public FrameLayout recentcontactsfragment_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myfanslistfragment_v3_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        titleBar_title.setText("我的粉丝");
        titlebar_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        fans_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // adapter and handler are field initialisers, so they already exist when onCreateView
        // runs.
        fans_listview.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayoutHorizontal.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        final SearchFansViewFragment sortBar = new SearchFansViewFragment();
        // commitNow attaches the sort bar at once, so it is in the child manager before the
        // deferred setup below runs.
        getChildFragmentManager().beginTransaction().replace(R.id.recentcontactsfragment_layout, sortBar).commitNow();
        // Sort data and the listener are set on the next turn of the main loop, after this method
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sortBar.setSortAll(models(R.array.fans_sort_all));
                sortBar.setSortLevels(models(R.array.fans_sort_levels));
                sortBar.setOnsortClickLister(new SearchFansViewFragment.OnsortClickLister() {
                    @Override
                    public void onclick(int sorttype, int choice) {
                        // sorttype 4 picks a level and keeps the sort. Any other type makes sort
                        // "type_choice"; for example, sorttype 2 with choice 1 gives "2_1".
                        if (sorttype == 4) level = choice;
                        else sort = sorttype + "_" + choice;
                        load();
                    }
                });
            }
        });
        // The first load goes out with type 0, an empty keyword, sort 1_0 and level 0.
        load();
        return mView;
    }

    /**
     * Filter state kept between loads. Each control changes only its own part, so a search keeps
     * the chosen type and sort.
     */
    int type, level;
    String keyword = "", sort = "1_0";
    /**
     * Shared by the Handler, which replaces its contents, and the adapter, which reads it by
     * position.
     */
    private final ArrayList<HashMap> list = new ArrayList<>();
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that land after onDestroyView are dropped, since the bound views are gone.
            if (unbinder == null) return true;
            // Any reply ends the pull-to-refresh spinner, including code 2, which otherwise
            // changes nothing.
            swiperefreshlayout.setRefreshing(false);
            if (msg.what == 0) {
                HashMap data = (HashMap) msg.obj;
                myfans_all.setText(data.get("all") + "");
                myfans_zhitui.setText(data.get("zhitui") + "");
                myfans_jiantui.setText(data.get("jiantui") + "");
                Glide.with(userLogo).load(data.get("avatar") + "").into(userLogo);
                // The list is replaced, not appended, so each load shows only the latest result.
                // The no-data layout shows when the result is empty.
                list.clear();
                list.addAll((ArrayList) data.get("list"));
                adapter.notifyDataSetChanged();
                nodataLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                tvNodataTxt.setText("暂无粉丝");
            } else if (msg.what != 2) {
                // Code 1 is a referrer reply, shown as nickname, mobile and wx lines. Code 3 shows
                // msg.obj as text in the same dialog.
                HashMap referrer = msg.what == 1 ? (HashMap) msg.obj : null;
                new AlertDialog.Builder(getContext()).setTitle("我的推荐人").setPositiveButton("确定", null).setMessage(referrer == null ? msg.obj + ""
                        : "昵称：" + referrer.get("nickname") + "\n手机号：" + referrer.get("mobile") + "\n微信号：" + referrer.get("wx")).show();
            }
            return true;
        }
    });
    private final RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps each inflated
            // fans_item.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_item, parent, false)) {};
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HashMap fan = list.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.fans_item_name)).setText(fan.get("nickname") + "");
            ((TextView) item.findViewById(R.id.fans_item_lv)).setText("LV" + fan.get("lv"));
            ((TextView) item.findViewById(R.id.fans_item_time)).setText("加入时间：" + fan.get("created_at"));
            Glide.with(item).load(fan.get("avatar") + "").into((ImageView) item.findViewById(R.id.fans_item_avatar));
            // Views are reused, so the listener is set again on every bind to capture this row's
            // fan.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> obj = new HashMap<>();
                    // Only uid, avatar and nickname are passed, each turned into a string, in a
                    // HashMap under the extra key obj.
                    for (String key : new String[]{"uid", "avatar", "nickname"}) obj.put(key, fan.get(key) + "");
                    startActivity(new Intent(getActivity(), FansInfoActivity.class).putExtra("obj", obj));
                }
            });
        }
        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    LinkedList<SortModel> models(int id) {
        LinkedList<SortModel> models = new LinkedList<>();
        // models is empty only for the first name, so the first entry of the array starts checked
        // and the rest unchecked.
        for (String name : getResources().getStringArray(id)) models.add(new SortModel(name, models.isEmpty()));
        return models;
    }

    void load() {
        MySelfService.getInstance(getContext()).fansList(type, keyword, sort, level, listener(0));
    }

    /**
     * The second code is what plus 2: listener(0) pairs 0 with 2, and listener(1) pairs 1 with 3,
     * the codes handleMessage branches on.
     */
    OnLoadLifefulListener listener(int what) {
        return OnLoadLifefulListener.toHandler(handler, what, what + 2, getActivity());
    }

    @OnClick({R.id.all_fan, R.id.zhishu_fans_layout, R.id.jiantui_fans_layout, R.id.look_myreferrer_layout, R.id.seach_fans_btn})
    public void onViewClickLister(View view) {
        int id = view.getId();
        // The referrer lookup does not touch the filters and returns without reloading the list.
        if (id == R.id.look_myreferrer_layout) {
            MySelfService.getInstance(getContext()).fansReferrer(listener(1));
            return;
        }
        if (id == R.id.seach_fans_btn) {
            // The search hint layout shows only while a keyword is set. An empty search clears the
            // keyword and hides the layout.
            keyword = search_value_edt.getText().toString().trim();
            search_fans_tishi_layout.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // all_fan maps to 0, zhishu_fans_layout to 1 and jiantui_fans_layout to 2. The keyword
            // from an earlier search is kept.
            type = id == R.id.all_fan ? 0 : id == R.id.zhishu_fans_layout ? 1 : 2;
        }
        load();
    }
}
