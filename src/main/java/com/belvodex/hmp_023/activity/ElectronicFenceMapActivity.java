/*
 * Lists the logged-in factory's fence polygon as numbered latitude and longitude lines, and
 * colours a state line by the flag ElectronicFenceService keeps. setLayout must run before the
 * other hooks, because it inflates the layout that the view lookups and the title calls need. All
 * data is read once in initData, so the screen does not follow later changes to the flag or the
 * points.
 */
package com.belvodex.hmp_023.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;

import java.util.List;

/**
 * Shows the logged-in factory's electronic fence points and whether the device is inside the fence.
 * The AMap map SDK is not part of the app, so the fence is listed instead of drawn on a map.
 */
public class ElectronicFenceMapActivity extends AppBaseActivity {
    private TextView tv_fence_state;
    private TextView tv_fence_points;

    @Override
    protected void setLayout() {
        setTitleContentView(R.layout.activity_electronic_fence_map);
        hideRightButton();
        setTitleText("电子围栏");
    }

    @Override
    protected void initFindViewById() {
        tv_fence_state = (TextView) findViewById(R.id.tv_fence_state);
        tv_fence_points = (TextView) findViewById(R.id.tv_fence_points);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flag is read once, so the text and colour stay as they were when the screen opened.
        boolean in = ElectronicFenceService.inElectronicFence;
        // GlobleAPP.userFactory and GlobleAPP.electronicFencePointEntity are dereferenced without
        // checks, so both must be set before this screen is opened.
        tv_fence_state.setText("工厂：" + GlobleAPP.userFactory.getFactoryDesc()
                + "\n当前位置：" + (in ? "在电子围栏内" : "不在电子围栏内"));
        tv_fence_state.setTextColor(in ? Color.rgb(0, 128, 0) : Color.RED);
        List<DPoint> points = GlobleAPP.electronicFencePointEntity.getPolygonPointList();
        // The heading carries the count; three points give the heading and then lines "1.", "2."
        // and "3.", each with latitude then longitude. An empty list leaves only the heading with
        // (0).
        StringBuilder sb = new StringBuilder("围栏坐标点（" + points.size() + "）：");
        for (int i = 0; i < points.size(); i++) {
            sb.append("\n").append(i + 1).append(".  纬度 ").append(points.get(i).getLatitude())
                    .append("，经度 ").append(points.get(i).getLongitude());
        }
        tv_fence_points.setText(sb);
    }
}
