/*
 * Common parent for the activities. Each one is its own click listener, and a ButterKnife binder
 * set by a subclass is released when the activity is destroyed.
 */
package com.by.yuquan.app.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.by.yuquan.app.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Unbinder unbinder;

    /** Shows the title in the title bar, whose back button then finishes this screen. */
    public void setTitleName(String title) {
        ((TextView) findViewById(R.id.titleBar_title)).setText(title);
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy drops the bound view references. Nulling the field
        // makes a second call a no-op.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
