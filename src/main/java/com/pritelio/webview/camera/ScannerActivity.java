/*
 * Hosts one child activity per requested scan type inside a LazyViewPager, with a row of radio
 * buttons to choose between them. onCreate reads the "type" string array from the launch intent
 * and keeps the known types. For each one it builds an intent and a radio button whose id is its
 * index, and checking a button moves the pager to that same index. The page adapter starts each
 * child activity lazily through the LocalActivityManager under the id tabIds[position] and shows
 * its decor view. The lifecycle overrides forward pause, resume and stop to the child activities.
 */
package com.pritelio.webview.camera;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.activity.CaptureActivity;
import com.pritelio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ScannerActivity extends ActivityGroup {
    private LazyViewPager viewpager;
    public List<Intent> intentList;
    public LocalActivityManager activityManager;
    private RadioGroup radioGroup;
    private RadioButton radioQr, radioCard, radioHospital;
    public String[] tabIds = new String[]{"home", "task", "record", "profile", "more"};
    private RadioButton[] arrRadioButton;
    private String[] type;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_scan);
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setAlpha(0.5f);
        activityManager = getLocalActivityManager();
        // Lets the manager restore child state; it must run before the adapter starts any child
        // activity.
        activityManager.dispatchCreate(savedInstanceState);
        //指定activityManager 管理的activity的id 以及对应的intent
        type = getIntent().getStringArrayExtra("type");
        // Only types 1 to 4 have a page; the others get no radio button either, so button
        // positions and pages line up.
        List<String> knownTypes = new ArrayList<>(Arrays.asList(type));
        // retainAll keeps the original order and any duplicates; for example {"1", "5", "3"}
        // becomes {"1", "3"}, giving two pages with button ids 0 and 1.
        knownTypes.retainAll(Arrays.asList("1", "2", "3", "4"));
        type = knownTypes.toArray(new String[0]);
        intentList = new LinkedList<>();

        arrRadioButton = new RadioButton[type.length];
        for (int i = 0; i < type.length; i++) {
            if (type[i].equals("1")) {
                Intent cust = new Intent(this, CaptureActivity.class);
                // The QR scanner gets the caller's "hint" extra, while the camera screens get
                // their own type instead.
                cust.putExtra("hint", getIntent().getStringExtra("hint"));
                intentList.add(cust);
            } else if (type[i].equals("2") || type[i].equals("3")) {
                Intent cust = new Intent(this, MCamerActivity.class);
                cust.putExtra("type", type[i]);
                intentList.add(cust);
            } else if (type[i].equals("4")) {
                //身份证扫描
                Intent cust = new Intent(this, IDcardActivity.class);
                cust.putExtra("type", type[i]);
                intentList.add(cust);
            }
            RadioButton r = (RadioButton) LayoutInflater.from(this)
                    .inflate(R.layout.radiobtn_scan, null, false);
            // The id equals the index, which the checked-change listener uses directly as the page
            // index.
            r.setId(i);
            r.setTextColor(getResources().getColorStateList(R.drawable.color_radiobutton));
            r.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));  //取消button图标
            if (type[i].equals("1")) {
                r.setText("二维码扫描");
            } else if (type[i].equals("2")) {
                r.setText("身份证扫描");
            } else if (type[i].equals("3")) {
                r.setText("医保卡扫描");
            } else if (type[i].equals("4")) {
                r.setText("身份证扫描");
            }
            // 根据屏幕的宽度 和 布局数量 设定 每一个布局的宽度
            int widthItem = getResources().getDisplayMetrics().widthPixels / type.length;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthItem, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(r, params);
            arrRadioButton[i] = r;
        }

        // Requires at least one known type. The listener is not registered yet, so this check
        // triggers no page change.
        arrRadioButton[0].setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids 0 to 4 select the page of the same index, and any other id leaves the
                // page unchanged. viewpager is assigned further down, before any later check can
                // fire this.
                RadioButton r = radioGroup.findViewById(checkedId);

                if (r.getId() == 0) {
                    viewpager.setCurrentItem(0);
                } else if (r.getId() == 1) {
                    viewpager.setCurrentItem(1);
                } else if (r.getId() == 2) {
                    viewpager.setCurrentItem(2);
                } else if (r.getId() == 3) {
                    viewpager.setCurrentItem(3);
                } else if (r.getId() == 4) {
                    viewpager.setCurrentItem(4);
                }
            }
        });

        viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new MyPageAdapter());
        viewpager.setNoScroll(true);
        viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        ImageView iv_scan_back = findViewById(R.id.iv_scan_back);
        iv_scan_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class MyPageAdapter extends PagerAdapter {
        /**
         * Caches each page's decor view by its tab id, so instantiateItem can reuse a page it
         * added before.
         */
        public HashMap<String, View> idViewMap = new HashMap<>();

        /**
         * viewpager有几个item
         */
        @Override
        public int getCount() {
            return intentList.size();
        }

        /**
         * 初始化item
         */
        @Override
        public Object instantiateItem(View container, int position) {
            LazyViewPager viewPager = (LazyViewPager) container;
            // tabIds has five entries, so only positions 0 to 4 map to a child activity id.
            View view = idViewMap.get(tabIds[position]);
            if (view == null) {
                // Starting the child activity under the tab id returns its window, and the
                // window's decor view becomes the page.
                Window window = activityManager.startActivity(tabIds[position], intentList.get(position));
                view = window.getDecorView();
                idViewMap.put(tabIds[position], view);
            } else {
                // A cached view may still sit in an old parent, and adding a view that already has
                // a parent throws, so that parent is emptied first.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeAllViewsInLayout();
                }
            }
            viewPager.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;//数据变化时总是重新创建item
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((LazyViewPager) container).removeView(idViewMap.get(tabIds[position]));
            activityManager.destroyActivity(tabIds[position], true);
            idViewMap.remove(tabIds[position]);
        }

        @Override
        public boolean isViewFromObject(View view, Object key) {
            // Pages are identified by the decor view itself, the object instantiateItem returns.
            return view == key;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the page position is not restored from here.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

    }

    /**
     * Destroys all child activities through the manager, passing whether the group itself is
     * finishing.
     */
    public void onDestory() {
        super.onDestroy();
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Child activities are paused along with the group and told whether it is finishing;
        // resume and stop below are forwarded the same way.
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    public void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

}
