/*
 * Popup listing sort options as single-choice rows above a dimmed, tappable shade. The SortModel
 * list passed in is kept and updated in place, so the caller's models match what was last chosen.
 * The rows start from their checked flags. dismiss and isSwitch together let an anchor toggle the
 * popup without reopening it on the closing tap.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.by.yuquan.base.ColorUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A drop-down list of SortModel names with a check on the chosen one. A tap on an entry marks it
 * and reports its position; a tap under the list closes the popup.
 */
public class AutoPopupCheckboxView extends PopupWindow {
    /**
     * Same list object as the caller's; click rewrites its checked flags.
     */
    private final LinkedList<SortModel> list;
    private final ListView listView;
    private OnpopupWindowClick clickListener;
    private boolean justDismissed;

    public AutoPopupCheckboxView(Context context, int width, int height, LinkedList<SortModel> list) {
        super(width, height);
        this.list = list;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setBackgroundColor(ColorUtil.formtColor("#FFFFFF"));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<String> names = new ArrayList<>();
        for (SortModel model : list) {
            names.add(model.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // Copies the initial checked flags into the ListView. In single-choice mode, a later true
        // replaces an earlier one.
        for (int i = 0; i < list.size(); i++) {
            listView.setItemChecked(i, list.get(i).isChecked());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                click(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View shade = new View(context);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Zero height with weight 1 lets the shade take all the height left under the list, so
        // taps below the entries land on it and close the popup.
        root.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(ColorUtil.formtColor("#66000000")));
        // Outside-touchable and focusable let touches outside the window and the back key close
        // the popup as well.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Marks the entry at position as the chosen one and reports it. */
    public void click(int position) {
        // Only position keeps its flag: for three entries and position 2 the flags become false,
        // false, true. It does not close the popup itself.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        listView.setItemChecked(position, true);
        if (clickListener != null) {
            clickListener.click(position);
        }
    }

    /**
     * False for a moment after a dismiss, so the tap on the anchor column that closed the popup
     * does not open it again.
     */
    public boolean isSwitch() {
        return !justDismissed;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared 300 ms later on the main looper, so a tap on the anchor within that
        // window sees isSwitch false.
        justDismissed = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                justDismissed = false;
            }
        }, 300);
    }

    public interface OnpopupWindowClick {
        void click(int position);
    }
}
