/*
 * Shows the city names as a single-choice list with the earlier pick checked. A tap stores the
 * pick in Hawk, posts the city and closes the screen. The tapped index selects both the name and
 * the id, so MAIN_CITYS and MAIN_CITY_IDS must keep the same length and order.
 */
package com.dortalia.ncdz.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortalia.ncdz.R;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.utils.StringUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the local city from StringUtils' city tables. The choice is saved in Hawk (which also
 * stops MainActivity from locating again) and posted as NEWS_CHANGE_MAIN(name, id), on which
 * NewsFragment swaps its city tab.
 */
public class ChooseCityActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_city)
    ListView lvCity;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("选择城市");
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, StringUtils.MAIN_CITYS));
        lvCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // If no index has been saved yet, no row starts checked.
        if (Hawk.get("city_position") != null) {
            lvCity.setItemChecked((Integer) Hawk.get("city_position"), true);
        }
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same index reads both tables: row 2 gives MAIN_CITYS[2] and its id
                // MAIN_CITY_IDS[2].
                String city = StringUtils.MAIN_CITYS[position];
                String cityId = StringUtils.MAIN_CITY_IDS[position];
                // The Hawk writes come before the post, so a subscriber that reads Hawk while
                // handling the event sees the new city.
                Hawk.put("is_choose_city", true);
                Hawk.put("city_position", position);
                Hawk.put("current_city", city);
                Hawk.put("choose_city_id", cityId);
                EventBus.getDefault().post(new PaperEvent(EventCode.NEWS_CHANGE_MAIN, city, cityId));
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
