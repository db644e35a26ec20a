/*
 * Shows one month's income or expense statistics for the current year. onCreate reads month and
 * code from the launching Intent and posts a get_list request through WebHandler, and the success
 * callback signals uiHandler. The handler takes the HomePageList from the DataInteraction store,
 * fills the summary texts, wires the tab and detail clicks, and calls pieInit and initLineChart
 * with a code. pieInit rebuilds homePageList.arList from the day records, and the inner
 * PieClassify adapter renders that same list as percentage rows, so arList must be rebuilt before
 * the adapter is refreshed. onResume repeats the request when DataInteraction reports that this
 * screen needs refreshing.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月度财务统计
 */

public class MonthlyStatistics extends AppCompatActivity implements CallBackClass.ICallBack{

    /**
     * Month number from the launching Intent, 1 to 12 when valid; 0 means the extra was absent and
     * onCreate closes the screen. It also sizes the line chart's x axis.
     */
    private int month=0;
    /**
     * Selects the side shown: 1 for the expense labels and res.zhichu, 2 for the income labels and
     * res.shouru. The tab listeners pass their own code to the charts without changing this field.
     */
    private int code;
    /**
     * Error callback passed to WebHandler.post alongside backClass; it carries a default
     * CallBackClass.CallBackError.
     */
    private CallBackClass backClassError;
    /**
     * Success callback wired to callBackFun in onCreate and reused by the refresh request in
     * onResume.
     */
    private CallBackClass backClass;
    /**
     * Created on the first pieInit call and then updated in place, so the ListView keeps one
     * adapter across tab switches and reloads.
     */
    PieClassify pieClassify;
    private ListView mList ;


    /**
     * 分类占比列表适配器
     */
    class PieClassify extends BaseAdapter {

        /**
         * Shared with pieInit, which replaces homeList and code and rebuilds homeList.arList
         * before calling notifyDataSetChanged; getView reads arList and res from it, so both must
         * describe the same code.
         */
        public HomePageList homeList;
        public int code;
        private LayoutInflater mInflater ;

        public PieClassify(Context context, HomePageList homeList, int code) {
            this.homeList = homeList;
            this.code = code;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * One row per entry that pieInit placed in arList, that is each category with a positive
         * total.
         */
        @Override
        public int getCount() {
            return homeList.arList.size();
        }

        @Override
        public Object getItem(int position) {
            return homeList.arList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a fresh row on every call and ignores contentView, so no view is recycled;
         * pieInit's height measurement also calls this with null.
         */
        @Override
        public View getView(int position, View contentView, ViewGroup parent) {

            View view = mInflater.inflate(R.layout.dailybills_ratio, null);
            ImageView icon = view.findViewById(R.id.dailybills_ratio_icon);
            ProgressBar bar = view.findViewById(R.id.dailybills_ratio_bar);
            TextView typeName = view.findViewById(R.id.dailybills_ratio_type_name);
            TextView data = view.findViewById(R.id.dailybills_ratio_data);
            TextView value = view.findViewById(R.id.dailybills_ratio_value);

            // arList.key is the category number 1 to 16 that pieInit derived from the index into
            // its totals array.
            icon.setImageResource(FindTypeConversion.getDrawableId(code, homeList.arList.get(position).key));

            // Rounded grey track; it becomes layer 0 of the progress drawable.
            GradientDrawable background = new GradientDrawable();
            background.setColor(getResources().getColor(R.color.qian_hui));
            background.setCornerRadius(90);

            GradientDrawable pro = new GradientDrawable();
            // The share is the category value over the side's total times 100. Example: value 30
            // with res.zhichu 120 gives progress 25 (the cast truncates) and the text 25.00%
            // (rounded half up to two places).
            if(code == 1){
                pro.setColor(FindTypeConversion.expTypeToColor(homeList.arList.get(position).key));
                bar.setProgress((int) (homeList.arList.get(position).value/homeList.res.zhichu*100));
                value.setText(String.valueOf(new BigDecimal((homeList.arList.get(position).value/homeList.res.zhichu)*100).setScale(2, BigDecimal.ROUND_HALF_UP))+"%");
            }else {
                pro.setColor(FindTypeConversion.incTypeToColor(homeList.arList.get(position).key));
                bar.setProgress((int) (homeList.arList.get(position).value/homeList.res.shouru*100));
                value.setText(String.valueOf(new BigDecimal((homeList.arList.get(position).value/homeList.res.shouru)*100).setScale(2, BigDecimal.ROUND_HALF_UP))+"%");
            }
            // The coloured fill is wrapped in a ClipDrawable anchored left and clipping
            // horizontally, so the ProgressBar reveals it from the left in proportion to its
            // progress.
            pro.setCornerRadius(90);
            ClipDrawable clipDrawable = new ClipDrawable(pro,
                    Gravity.LEFT, ClipDrawable.HORIZONTAL);
            Drawable[] drawables = new Drawable[]{background,clipDrawable};
            LayerDrawable layer = new LayerDrawable(drawables);
            // ProgressBar finds its layers by these ids: the background layer stays whole, while
            // the progress layer's level follows the progress value.
            layer.setId(0, android.R.id.background);
            layer.setId(1, android.R.id.progress);
            bar.setProgressDrawable(layer);
            typeName.setText(FindTypeConversion.getDrawableStr(code,homeList.arList.get(position).key));
            // Row caption: the transaction count from howManyTransactions for this code and
            // category, then the category total rounded half up to two decimals.
            data.setText("共"+homeList.howManyTransactions(code, homeList.arList.get(position).key)+"笔  ¥"+new BigDecimal(homeList.arList.get(position).value).setScale(2, BigDecimal.ROUND_HALF_UP));

            return view;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_statistics);
        SetStatusBar.setStatusBarTransparent(this, true);
        month = getIntent().getIntExtra("month", 0);
        code = getIntent().getIntExtra("code",0);
        // Both extras default to 0, so a missing month or code ends the activity before any view
        // is bound or any request is sent; the return keeps the rest of onCreate from running.
        if (month == 0 || code ==0){
            finish();
            return;
        }

        mList = findViewById(R.id.monthly_statistics_pie_classify);

        TextView head = findViewById(R.id.monthly_statistics_head);
        head.setText(month+"月财务统计");

        TextView max_type_month = findViewById(R.id.monthly_statistics_max_type_month);
        TextView max_day_month = findViewById(R.id.monthly_statistics_max_day_month);
        TextView zongzhichu = findViewById(R.id.monthly_statistics_zongzhichu);
        // Initial styling of labels and tabs: the selected tab gets the jv_hong colour and a
        // visible sign view, the other tab turns grey with its sign hidden. Codes other than 1 and
        // 2 match neither branch and keep the layout's defaults.
        if (code == 1){
            max_type_month.setText(month+"月最高支出分类");
            max_day_month.setText(month+"月单笔最高支出");
            zongzhichu.setText("总支出");
            ((TextView) findViewById(R.id.monthly_statistics_max_type_zc)).setTextColor(getResources().getColor(R.color.hei222222));
            ((TextView) findViewById(R.id.monthly_statistics_max_zc)).setTextColor(getResources().getColor(R.color.hei222222));
            ((TextView) findViewById(R.id.monthly_statistics_zc_classify)).setTextColor(getResources().getColor(R.color.jv_hong));
            findViewById(R.id.monthly_statistics_zc_classify_sign).setVisibility(View.VISIBLE);
            findViewById(R.id.monthly_statistics_sr_classify_sign).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.monthly_statistics_sr_classify)).setTextColor(getResources().getColor(R.color.hui));
        }else if (code == 2){
            max_type_month.setText(month+"月最高收入分类");
            max_day_month.setText(month+"月单笔最高收入");
            zongzhichu.setText("总收入");
            ((TextView) findViewById(R.id.monthly_statistics_zc_classify)).setTextColor(getResources().getColor(R.color.hui));
            ((TextView) findViewById(R.id.monthly_statistics_sr_classify)).setTextColor(getResources().getColor(R.color.jv_hong));
            findViewById(R.id.monthly_statistics_zc_classify_sign).setVisibility(View.INVISIBLE);
            findViewById(R.id.monthly_statistics_sr_classify_sign).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.monthly_statistics_max_type_zc)).setTextColor(getResources().getColor(R.color.lv));
            ((TextView) findViewById(R.id.monthly_statistics_max_zc)).setTextColor(getResources().getColor(R.color.lv));
        }

        ((ImageView)findViewById(R.id.monthly_statistics_return)).setOnClickListener((v)->{
            finish();
        });
        backClassError=new CallBackClass();
        backClassError.setCallBackError(new CallBackClass.CallBackError());
        // callBackFun only posts to uiHandler, so the screen is filled in by the message handler
        // rather than by the callback directly.
        backClass=new CallBackClass();
        backClass.setCallBack(this::callBackFun);

        Map<String,Object> param = new HashMap<>();
        // The year is always the device's current year; only the month comes from the Intent.
        param.put("y", Calendar.getInstance().get(Calendar.YEAR));
        param.put("m",month);
        try {
            // Requests the month's records as a HomePageList tagged HttpType.QueryAndMonth;
            // uiHandler later reads the result back from DataInteraction under the same tag. A
            // MalformedURLException is shown as a toast, and then no data arrives.
            WebHandler.post(this,"https://api.example/api/","get_list",param,HttpType.QueryAndMonth,backClass,backClassError, HomePageList.class);
        } catch (MalformedURLException e) {
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callBackFun(Object obj) {
        // The obj argument is not used, and uiHandler does not inspect the what value 1 either.
        // Sending through the Handler runs the update on the thread whose looper the Handler was
        // built with.
        uiHandler.sendEmptyMessage(1);
    }


    /**
     * 显示详情页返回的提示信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据返回的结果码来区分
        switch (resultCode) {
            // Result code 1 comes from SingleDetail, started from the highest-record row, and
            // carries its text under singleDetail; code 2 carries it under addSingle. Other codes
            // show nothing.
            case 1:
                Toast.makeText(this,data.getStringExtra("singleDetail"),Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this,data.getStringExtra("addSingle"),Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Built during field initialisation with no explicit Looper, so it binds to the looper of the
     * thread creating the activity, the main thread, and its callback can touch views.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reads the model from the DataInteraction singleton instead of the message, relying
            // on the QueryAndMonth entry holding the response by the time this runs.
            HomePageList homePageList = (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data;
            ((TextView) findViewById(R.id.monthly_statistics_jy)).setText(String.valueOf(new BigDecimal(homePageList.res.jieyu).setScale(2, BigDecimal.ROUND_HALF_UP)));
            ((TextView) findViewById(R.id.monthly_statistics_sr_numb)).setText("¥"+new BigDecimal(homePageList.res.shouru).setScale(2, BigDecimal.ROUND_HALF_UP));
            ((TextView) findViewById(R.id.monthly_statistics_zc_numb)).setText("¥"+new BigDecimal(homePageList.res.zhichu).setScale(2, BigDecimal.ROUND_HALF_UP));
            ((TextView) findViewById(R.id.monthly_statistics_max_zc_type)).setText(FindTypeConversion.getDrawableStr(code,homePageList.maxZcOrSrType(code))+" · ");
            // Expense figures are prefixed with a minus and income figures with a plus; both use
            // the field code, not the selected tab.
            if (code == 1){
                ((TextView) findViewById(R.id.monthly_statistics_max_type_zc)).setText("-"+homePageList.maxZcOrSrClassify(code));
                ((TextView) findViewById(R.id.monthly_statistics_max_zc)).setText("-"+homePageList.maxZcOrSr(code).money);
            }else {
                ((TextView) findViewById(R.id.monthly_statistics_max_type_zc)).setText("+"+homePageList.maxZcOrSrClassify(code));
                ((TextView) findViewById(R.id.monthly_statistics_max_zc)).setText("+"+homePageList.maxZcOrSr(code).money);
            }
            ((TextView) findViewById(R.id.monthly_statistics_max_day)).setText(homePageList.maxZcOrSrDay(code)+"日 · ");

            TextView change_zc = findViewById(R.id.monthly_statistics_zc_classify);
            TextView change_sr = findViewById(R.id.monthly_statistics_sr_classify);
            // Tab listeners are set again on every load, so their lambdas capture the newest
            // homePageList. They pass 1 or 2 straight to the charts and leave the field code as it
            // was, so the summary rows and detail links keep the opening mode.
            change_zc.setOnClickListener((view)->{
                ((TextView) findViewById(R.id.monthly_statistics_zc_classify)).setTextColor(getResources().getColor(R.color.jv_hong));
                findViewById(R.id.monthly_statistics_zc_classify_sign).setVisibility(View.VISIBLE);
                findViewById(R.id.monthly_statistics_sr_classify_sign).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.monthly_statistics_sr_classify)).setTextColor(getResources().getColor(R.color.hui));
                ((TextView) findViewById(R.id.monthly_statistics_zongzhichu)).setText("总支出");
                pieInit(homePageList, 1);
                initLineChart(homePageList, 1);
            });
            change_sr.setOnClickListener((view)->{
                ((TextView) findViewById(R.id.monthly_statistics_zc_classify)).setTextColor(getResources().getColor(R.color.hui));
                ((TextView) findViewById(R.id.monthly_statistics_sr_classify)).setTextColor(getResources().getColor(R.color.jv_hong));
                findViewById(R.id.monthly_statistics_zc_classify_sign).setVisibility(View.INVISIBLE);
                findViewById(R.id.monthly_statistics_sr_classify_sign).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.monthly_statistics_zongzhichu)).setText("总收入");
                pieInit(homePageList, 2);
                initLineChart(homePageList, 2);
            });
            // Opens the month detail screen with the same month and the field code.
            TextView monthly_statistics_detail = findViewById(R.id.monthly_statistics_detail);
            monthly_statistics_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MonthlyStatistics.this, MonthlyDetail.class);
                    intent.putExtra("month",month);
                    intent.putExtra("code",code);
                    startActivity(intent);
                }
            });

            RelativeLayout relativeLayout = findViewById(R.id.monthly_statistics_max_day_detail);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MonthlyStatistics.this, SingleDetail.class);
                    Bundle bundle = new Bundle();
                    // The highest single record for code is passed as a Serializable inside a
                    // Bundle, stored under the extra name bundle.
                    bundle.putSerializable("singleDetail",homePageList.maxZcOrSr(code));
                    intent.putExtra("bundle",bundle);
                    // Request code 1 routes the reply into onActivityResult, which shows a toast
                    // chosen by the result code.
                    startActivityForResult(intent, 1);
                }
            });

            // Draws the charts for the opening code; returning false leaves the message unmarked
            // as handled.
            pieInit(homePageList,code);
            initLineChart(homePageList,code);
            return false;
        }
    });


    /**
     * 饼状图显示占比情况
     */
    private void pieInit(HomePageList homePageList,int code){
        // arList is rebuilt from scratch on each call, so switching tabs replaces the previous
        // side's categories instead of appending to them.
        if (homePageList.arList.size()>0){
            homePageList.arList.clear();
        }

        // 1.找到PieChart
        PieChart pieChart = findViewById(R.id.monthly_statistics_pie);

        // Entry的数据源
        List<PieEntry> yVals = new ArrayList<PieEntry>();
        // Entry 的颜色
        List<Integer> colors = new ArrayList<>();

        // 2.按分类累加金额
        double[] ts = new double[16];

        // Sums money per category over every day in arr and skips records whose codeX differs from
        // code. A record of category type t lands in slot t-1, so types run 1 to 16.
        for (int i = 0; i < homePageList.arr.size(); i++) {
            HomePageList.ArrBean arrBean = homePageList.arr.get(i);
            for (int j=0; j<arrBean.list.size(); j++){
                HomePageList.ArrBean.ListBean listBean = arrBean.list.get(j);
                if (listBean.codeX != code){
                    continue;
                }
                ts[listBean.type-1] += listBean.money;
            }
        }
        // Only categories with a positive total become slices and rows, kept in category order.
        // Example: ts[2]=30 with res.zhichu 120 and code 1 gives a slice of 25 and an Ar with key
        // 3 and value 30.
        for (int i = 0;i < ts.length;i++){
            if (ts[i]>0){
                float val = 0;
                if (code == 1){
                    val = (float) (((double)ts[i]/(double)homePageList.res.zhichu)* 100);
                }else if (code == 2) {
                    val = (float) (((double)ts[i]/(double)homePageList.res.shouru)* 100);
                }
                // 3.获取Data
                yVals.add(new PieEntry(val, ""));
                // The colour list is filled in step with yVals, so slice i gets colour entry i.
                if (code == 1) {
                    colors.add(FindTypeConversion.expTypeToColor(i+1));
                }else {
                    colors.add(FindTypeConversion.incTypeToColor(i+1));
                }
                Ar ar = new Ar();
                ar.key = i+1;
                ar.value = ts[i];
                homePageList.arList.add(ar);
            }
        }
        // The adapter is made once; later calls swap its model and code and request a redraw.
        if (pieClassify == null) {
            pieClassify = new PieClassify(this, homePageList, code);
            mList.setAdapter(pieClassify);
        }else {
            pieClassify.homeList = homePageList;
            pieClassify.code = code;
            pieClassify.notifyDataSetChanged();
        }

        // Gives the ListView an explicit height so every row is laid out at once: each row is
        // measured unconstrained and the heights are summed, then the dividers between rows and 25
        // px are added. Example: three 60 px rows with a 1 px divider give 180 + 2 + 25 = 207.
        ListAdapter listAdapter = mList.getAdapter();
        if (listAdapter != null){
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, mList);
                //测量子控件（有多少个子条目测量多少次）
                listItem.measure(0, 0);
                //累加每次测量的高度，赋值给总的高度
                totalHeight += listItem.getMeasuredHeight();
            }
            //给ListView设置高度，是总的高度+分割线的高度
            ViewGroup.LayoutParams params = mList.getLayoutParams();
            // With no rows, count minus one is -1, so one divider height is subtracted from the
            // 25.
            params.height = totalHeight + (mList.getDividerHeight() * (listAdapter.getCount() - 1)) + 25;
            mList.setLayoutParams(params);
        }


        // 4.创建PieDataSet
        PieDataSet pieDataSet = new PieDataSet(yVals, "");

        // 5.设置每个条目的颜色
        pieDataSet.setColors(colors);
        //设置一个饼状图上面的字体大小
        pieDataSet.setValueTextSize(0f);
        // 6.获取PieData
        PieData pieData = new PieData(pieDataSet);
        // Value text size 0 hides the slice labels; the centre text shows the side's total
        // instead, rounded half up to two decimals, after a blank line.
        if (code == 1){
            pieChart.setCenterText("\n"+"¥"+new BigDecimal(homePageList.res.zhichu).setScale(2, BigDecimal.ROUND_HALF_UP));
        }else{
            pieChart.setCenterText("\n"+"¥"+new BigDecimal(homePageList.res.shouru).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        //修改环中心字体颜色
        pieChart.setCenterTextColor(Color.BLACK);
        //修改环中心字体大小
        pieChart.setCenterTextSize(18f);
        //设置是否画每个区的名字
        pieChart.setDrawEntryLabels(false);
        // 7.显示中心文字
        pieChart.setDrawCenterText(true);
        //点击环上的条目会放大该条目（默认为true）
        pieChart.setHighlightPerTapEnabled(false);

        //修改饼状图空心圆的半径
        pieChart.setHoleRadius(60f);
        //修改环形圆的半径(比饼状图半径大一点就可实现只有边框的饼状图了)
        pieChart.setTransparentCircleRadius(60f);

        // Description and legend are switched off, leaving only the ring and the centre text.
        Description description = pieChart.getDescription();
        description.setEnabled(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        // setData replaces the previous tab's data, and the Y animation then replays on each call.
        pieChart.setData(pieData);
        pieChart.postInvalidate();


        // 设置Y轴方向的动画
        pieChart.animateY(500, Easing.EasingOption.EaseInOutQuad);

    }

    /**
     * 分类及其金额
     */
    public class Ar{
        /**
         * Category number, i+1 for slot i of pieInit's totals array.
         */
        public int key;
        /**
         * Summed money of that category for the chosen code.
         */
        public double value;
    }


    /**
     * 折线图
     */
    private void initLineChart(HomePageList homePageList, int code) {
        // Rebuilt on every call with the given code; the x axis always covers the whole month of
        // the current year.
        LineChart lineChart = findViewById(R.id.monthly_statistics_lineChart);

        TextView qs = findViewById(R.id.monthly_statistics_qs);

        TextView qx = findViewById(R.id.monthly_statistics_qx);

        lineChart.setDescription(null);

        lineChart.getLegend().setEnabled(false);   // 隐藏图例

        XAxis xAxis = lineChart.getXAxis();

        YAxis axisLeft = lineChart.getAxisLeft();
        YAxis axisRight = lineChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);   //X轴位于图表下方
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(Color.parseColor("#30CD95"));
        // Minimum 0 and granularity 1 keep the x positions on whole indices, each index i standing
        // for day i+1.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);        // 是否绘制坐标轴线
        xAxis.setDrawGridLines(false);      // 是否绘制与X轴相垂直的网格线
        xAxis.setEnabled(true);              //是否显示该坐标轴及它所有的内容
        xAxis.setTextSize(7f);
        // Both y axes start at 0 and are then hidden, so the line rests on the x axis.
        axisLeft.setAxisMinimum(0f);        //设置坐标轴的起点对齐
        axisRight.setAxisMinimum(0f);

        //设定数据源
        List xVals = new ArrayList();

        // Day count for the current year and the Intent month, e.g. 29 for February of a leap
        // year; a month outside 1 to 12 gives 0 and an empty chart.
        int day = getMonthOfDay(Calendar.getInstance().get(Calendar.YEAR),month);

        for (int i = 1; i < day+1; i++){
            xVals.add(String.valueOf(i));
        }

        //加载x轴坐标点值
        IAxisValueFormatter xValueFormatter = new IndexAxisValueFormatter(xVals);
        // IndexAxisValueFormatter maps x index i to xVals[i], so index 0 is labelled 1.
        xAxis.setValueFormatter(xValueFormatter);

        //设置X轴坐标点个数
        if (day%2==1) {
            // About half the days get labels, rounding up: 31 days give 16 and 30 give 15. The
            // false flag lets the chart place them rather than forcing that exact count.
            xAxis.setLabelCount((day+1)/2, false);
        }else{
            xAxis.setLabelCount(day/2, false);
        }

        axisLeft.setEnabled(false);           //不启用左边的轴（Y轴）
        axisRight.setEnabled(false);             //不启用右边的轴（Y轴）

        List<Entry> valsOne = new ArrayList<>();

        // One point per day that has a record; the first arr element whose day equals the label
        // gives the y value, rounded half up to two decimals.
        for (int i = 0; i < xVals.size(); i++) {
            Entry entry = null;
            for (int j = 0; j < homePageList.arr.size(); j++) {
                if (Integer.parseInt((String) xVals.get(i)) == homePageList.arr.get(j).day){
                    entry = new Entry(i, homePageList.arr.get(j).getZcOrSr(code).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());     //坐标
                    break;
                }
            }
            // A day without records gets a 0 point only at an even index (days 1, 3, 5 and so on);
            // the other days get no entry at all, so the line joins the neighbouring points.
            if (entry == null) {
                if (i%2==0){
                    entry = new Entry(i, 0);     //坐标
                }
            }
            if (entry != null) {
                valsOne.add(entry);
            }
        }

        LineDataSet lineDataSet = new LineDataSet(valsOne, "");   //代表一组Y值曲线

        lineDataSet.setColor(Color.parseColor("#30CD95"));         //曲线颜色
        lineDataSet.setDrawCircleHole(false);               //点呈实心圆
        lineDataSet.setCircleColor(Color.parseColor("#30CD95"));   //点颜色
        lineDataSet.setValueTextSize(7f);    //曲线上字体的大小为7f

        lineDataSet.setDrawFilled(true);                  //设置开始填充着色

        lineDataSet.setFillDrawable(this.getResources().getDrawable(R.drawable.line_chart_color));     //填充着色的通道

        // Value labels are blank for zero points; other points print their float y.
        lineDataSet.setValueFormatter(new PercentFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler toViewPortHandler) {
                if (entry.getY()==0){
                    return "";
                }
                return String.valueOf(entry.getY());
            }
        });

        //添加显示的线
        LineData lineData = new LineData(lineDataSet);

        lineChart.setData(lineData);

        lineChart.invalidate();         // 刷新图标数据

        // Sets the chart title to the daily expense or daily income curve text to match code.
        if (code == 1){
            qx.setText("日支出曲线");
        }else{
            qx.setText("日收入曲线");
        }
    }

    /**
     * 获取月份的天数
     */
    public static int getMonthOfDay(int year, int month){
        int day = 0;
        boolean leayyear = false;
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
        // year. Example: 2000 gives 29 for February, 1900 gives 28.
        leayyear = year % 4 == 0 && year % 100 != 0;
        if (year % 400 == 0) {
            leayyear = true;
        }
        // Months outside 1 to 12 match no case and return 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = leayyear ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
        }
        return day;
    }

    /*在activity->OnResume中调用刷新界面*/
    @Override
    protected void onResume() {
        super.onResume();

        // Refetches only when DataInteraction flags this screen for refresh; the same callbacks
        // send the result through uiHandler. Since onResume also follows onCreate, a flag that is
        // already set on first launch means a second request.
        if (DataInteraction.getInstance().isMonthlyStatistics()){
            Map<String,Object> param = new HashMap<>();
            param.put("y", Calendar.getInstance().get(Calendar.YEAR));
            param.put("m",month);
            try {
                WebHandler.post(this,"https://api.example/api/","get_list",param,HttpType.QueryAndMonth,backClass,backClassError, HomePageList.class);
            } catch (MalformedURLException e) {
                Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
