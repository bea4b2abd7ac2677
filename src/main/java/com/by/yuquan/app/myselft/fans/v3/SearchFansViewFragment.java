/*
 * Shows a sort bar for a fan search in which two items open popup lists and two toggle an
 * ascending or descending order. Each choice is reported through an OnsortClickLister as a pair of
 * ints. The popups exist only after setSortAll and setSortLevels have been called with their
 * option lists while the fragment is attached to an activity, and until then tapping those items
 * does nothing. The two toggles keep their current direction in their layout's view tag, and
 * clicking one resets the other's arrows and label color so only one order looks active.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.AutoPopupCheckboxView;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.base.ColorUtil;

import java.util.LinkedList;

public class SearchFansViewFragment extends BaseFragment
{
    /**
     * Popup for the level options, built by setSortLevels and null until then.
     */
    private AutoPopupCheckboxView dengji_MiddlePopup;

    /**
     * Popup for the general options, built by setSortAll and null until then.
     */
    private AutoPopupCheckboxView zonghe_MiddlePopup;

    /**
     * Optional receiver of sort choices; every use checks for null, so choices made before it is
     * set are simply not reported.
     */
    private OnsortClickLister onsortClickLister;
    @BindView(R.id.search_result_zh_img)
    ImageView search_result_zh_img;

    @BindView(R.id.yongjin_1)
    ImageView yongjin_1;

    @BindView(R.id.yongjin_2)
    ImageView yongjin_2;

    @BindView(R.id.xiaoliang_1)
    ImageView xiaoliang_1;

    @BindView(R.id.xiaoliang_2)
    ImageView xiaoliang_2;

    @BindView(R.id.yhdj_1)
    ImageView yhdj_1;

    @BindView(R.id.search_result_zh_text)
    TextView search_result_zh_text;

    @BindView(R.id.search_result_yjbl_txt)
    TextView search_result_yjbl_txt;

    @BindView(R.id.search_result_ddsl_txt)
    TextView search_result_ddsl_txt;

    @BindView(R.id.search_result_yhdj_txt)
    TextView search_result_yhdj_txt;

    @BindView(R.id.search_result_zh_layout)
    LinearLayout search_result_zh_layout;

    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;

    @BindView(R.id.search_result_zongzhuan_layout)
    LinearLayout search_result_zongzhuan_layout;

    @BindView(R.id.search_result_ddsl_layout)
    LinearLayout search_result_ddsl_layout;

    @BindView(R.id.search_result_yhdj_layout)
    LinearLayout search_result_yhdj_layout;

    /**
     * setSortAll replaces this list rather than appending to it, and the popup is built from the
     * list passed in.
     */
    LinkedList<SortModel> sortAll = new LinkedList<>();

    LinkedList<SortModel> sortLevels = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so container is ignored and layout_ attributes on the layout's
        // root are not applied. The view and the unbinder go into fields inherited from
        // BaseFragment.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.searchfansviewfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each call builds a new popup sized to the screen's full pixel width and height, and
     * getActivity() must be non-null, so this is only usable while the fragment is attached.
     * Picking row n reports (1, n) and then closes the popup.
     */
    public void setSortAll(LinkedList<SortModel> sortAll) {
        this.sortAll = sortAll;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        zonghe_MiddlePopup = new AutoPopupCheckboxView(getContext(), displayMetrics.widthPixels, displayMetrics.heightPixels,sortAll);
        zonghe_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup, by a pick or otherwise, puts the arrow back to its up icon,
                // undoing the down icon set when it opened.
                search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });
        zonghe_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int position) {
                if(onsortClickLister!=null){
                    onsortClickLister.onclick(1,position);
                }
                zonghe_MiddlePopup.dismiss();
            }
        });
    }

    /**
     * Works like setSortAll but for the level list. Here the popup is dismissed before the pick is
     * reported as (4, position), the reverse of setSortAll's order.
     */
    public void setSortLevels(LinkedList<SortModel> sortLevels) {
        this.sortLevels = sortLevels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dengji_MiddlePopup = new AutoPopupCheckboxView(getContext(), displayMetrics.widthPixels, displayMetrics.heightPixels,sortLevels);
        dengji_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });
        dengji_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int position) {
                dengji_MiddlePopup.dismiss();
                if(onsortClickLister!=null){
                    onsortClickLister.onclick(4,position);
                }
            }
        });
    }

    public void setOnsortClickLister(OnsortClickLister onsortClickLister) {
        this.onsortClickLister = onsortClickLister;
    }

    /**
     * Only these four ids reach the switch. A popup item opens its list only when the popup
     * exists, is not already showing and its isSwitch() returns true; otherwise the tap does
     * nothing.
     */
    @OnClick({R.id.search_result_zh_layout,R.id.search_result_zongzhuan_layout, R.id.search_result_ddsl_layout, R.id.search_result_yhdj_layout})
    public void onSortClick(View view)
    {
        switch (view.getId())
        {
            case R.id.search_result_zh_layout: // 综合
                if (zonghe_MiddlePopup != null && !zonghe_MiddlePopup.isShowing() && zonghe_MiddlePopup.isSwitch())
                {
                    search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    zonghe_MiddlePopup.show(sort_layout);
                }
                break;
            case R.id.search_result_zongzhuan_layout: // 佣金
                // The tag is null until the first tap, so that tap takes the else branch. Taps
                // then alternate: the first reports (2,1) and sets tag "1", the second reports
                // (2,2) and sets "0", and the third reports (2,1) again.
                if("1".equals(search_result_zongzhuan_layout.getTag())){
                    search_result_zongzhuan_layout.setTag("0");
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(2,2);
                    }
                }else {
                    yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    search_result_zongzhuan_layout.setTag("1");
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(2,1);
                    }
                }
                // Whichever direction was chosen, this item's label turns red and the ddsl item's
                // label and arrows go gray. The ddsl tag is left as it is, so returning to that
                // item continues from its last direction.
                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                break;
            case R.id.search_result_ddsl_layout: // 销量
                // Same alternation as the zongzhuan toggle with codes 3 and 4: the first tap
                // reports (3,3) and sets tag "1", the next reports (3,4) and sets "0".
                if("1".equals(search_result_ddsl_layout.getTag())){
                    search_result_ddsl_layout.setTag("0");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(3,4);
                    }
                }else {
                    search_result_ddsl_layout.setTag("1");
                    xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                    xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    if(onsortClickLister!=null){
                        onsortClickLister.onclick(3,3);
                    }
                }
                // Mirrors the zongzhuan branch: that item's arrows and label go gray while this
                // label turns red.
                yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                break;
            case R.id.search_result_yhdj_layout: // 等级
                if (dengji_MiddlePopup != null && !dengji_MiddlePopup.isShowing() && dengji_MiddlePopup.isSwitch())
                {
                    // Unlike the general popup, opening the level popup also turns its label red,
                    // and its dismiss listener restores only the arrow icon.
                    search_result_yhdj_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                    yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                    dengji_MiddlePopup.show(sort_layout);
                }
                break;
        }
    }
    /**
     * Choices arrive as (sorttype, type). For sorttype 1 and 4, type is the row index tapped in
     * the popup; for 2 and 3 it is a fixed direction code from the toggle (1 or 2, and 3 or 4).
     */
    public interface OnsortClickLister{
        void onclick(int sorttype,int type);//1:综合弹窗，2：佣金排序，3：销量排序，4：等级弹窗
    }
}
