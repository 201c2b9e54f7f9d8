/*
 * Shows a portrait-only screen of eight tappable rows, and each row opens a fixed web page with
 * its own title through ARouter before this screen closes. The rows, URLs and titles are three
 * parallel lists matched by position. listener() fills views in row order, and onClick finds the
 * index of the tapped row and reads the URL and title at that index. A separate close button only
 * finishes the activity.
 */
package com.alteno.renrentong.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.databinding.ActivityPlatformLayoutBinding;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.vm.PlatformVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformActivity extends BaseActivity<PlatformVM, ActivityPlatformLayoutBinding> implements View.OnClickListener {
    /**
     * Entry i pairs with row ll(i+1) in views and with titles.get(i), so reordering one list
     * without the others opens the wrong page under a row.
     */
    private List<String> urls = Arrays.asList("https://www.smartedu.cn/",
            "https://www.smartedu.cn/home/province?name=%E4%B8%AD%E5%B0%8F%E5%AD%A6",
            "https://www.smartedu.cn/home/province?name=%E8%81%8C%E6%95%99",
            "https://www.smartedu.cn/home/province?name=%E9%AB%98%E6%95%99",
            "https://basic.jx.smartedu.cn/rrt-app/homeTab?activeName=smarteduRead",
            "https://basic.jx.smartedu.cn/rrt-app/?activeName=zxx",
            "https://basic.jx.smartedu.cn/rrt-app/?activeName=zhijiao",
            "https://basic.jx.smartedu.cn/rrt-app/?activeName=gaojiao");
    private List<String> titles = Arrays.asList("国家智慧教育公共服务平台",
            "国家中小学智慧教育平台",
            "国家职业教育智慧教育平台",
            "国家高等教育智慧教育平台",
            "国家智慧教育读书平台",
            "云南中小学智慧教育平台",
            "云南职业教育智慧教育平台",
            "云南高等教育智慧教育平台");

    /**
     * listener() fills this in the order ll1 to ll8. It is empty until onCreate runs, and an
     * onClick before then matches nothing.
     */
    private List<LinearLayout> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate and before the binding is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityPlatformLayoutBinding.inflate(getLayoutInflater()));
        listener();
    }

    private void listener() {
        view.ll1.setOnClickListener(this);
        views.add(view.ll1);
        view.ll2.setOnClickListener(this);
        views.add(view.ll2);
        view.ll3.setOnClickListener(this);
        views.add(view.ll3);
        view.ll4.setOnClickListener(this);
        views.add(view.ll4);
        view.ll5.setOnClickListener(this);
        views.add(view.ll5);
        view.ll6.setOnClickListener(this);
        views.add(view.ll6);
        view.ll7.setOnClickListener(this);
        views.add(view.ll7);
        view.ll8.setOnClickListener(this);
        views.add(view.ll8);
        // The close button gets its own OnDedrepClickListener instead of this activity's onClick,
        // so it is not in views and never reaches the index lookup.
        view.close.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The lookup is a linear scan comparing view ids. For example, tapping ll3 matches i = 2
        // and sends urls.get(2) with titles.get(2).
        int id = v.getId();
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getId() == id) {
                try {
                    // The route receives a single "params" extra holding the JSON text of an
                    // object with "url" and "title" keys.
                    JSONObject param = new JSONObject();
                    param.put("url", urls.get(i));
                    param.put("title", titles.get(i));
                    ARouter.getInstance().build("/main/RNActivity")
                            .withString("path", "WebviewPage")
                            .withString("params", param.toString()).navigation();
                    // The screen finishes only after navigation has been started. An exception
                    // while building or navigating skips finish(), is swallowed, and leaves the
                    // screen open.
                    finish();
                } catch (Exception e) {
                }
            }
        }
    }
}
