/*
 * Shows one month's bills grouped by day, with the month's totals and its largest single expense
 * or income. onCreate reads the month and a mode code from the Intent, then refresh() fills the
 * screen from the HomePageList model that DataInteraction holds for HttpType.QueryAndMonth. The
 * outer adapter builds one row per day, and each row holds a nested list whose own adapter builds
 * one row per record. On onResume the month may be queried again; the network callback posts to
 * uiHandler, which runs refresh() again on the main thread.
 */
package com.norvefen.msjz.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.HomePageList;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as its own network callback in homePageListRefresh, so callBackFun is where a
 * finished query comes back.
 */
public class MonthlyDetail extends AppCompatActivity implements CallBackClass.ICallBack {
    private ListView mListView;
    private Dailybills dailybills;
    /**
     * month is the month number (1-12) used for labels and the query; code 1 selects expense mode
     * and code 2 selects income mode.
     */
    public int month,code;
    /**
     * callBack carries the success callback and callBackError carries the error callback; both are
     * handed to WebHandler.post.
     */
    private CallBackClass callBack = new CallBackClass();
    private CallBackClass callBackError = new CallBackClass();
    //网络回调通过handler在主线程中刷新界面
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is built with no Looper during construction on the main thread, so
            // refresh() runs there even when the callback arrives on another thread.
            refresh();
            return true;
        }
    });
    /**
     * Outer adapter with one row per day in homePageList.arr; refresh() swaps homePageList and
     * calls notifyDataSetChanged instead of rebuilding the adapter.
     */
    class  Dailybills extends BaseAdapter {
        public HomePageList homePageList;

        private LayoutInflater mInflater;

        /**
         * Sums one day's records with codeX 1 as expense and anything else as income, and rounds
         * only when the text is built, e.g. 12.5 expense and 3 income give "支出 12.50  收入 3.00".
         */
        String  dailyTotal(List<HomePageList.ArrBean.ListBean> mList){
            BigDecimal zc=new BigDecimal(0).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal sr=new BigDecimal(0).setScale(2,BigDecimal.ROUND_HALF_UP);
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).codeX==1){
                    zc=zc.add(new BigDecimal(mList.get(i).money));
                }else{
                    sr=sr.add(new BigDecimal(mList.get(i).money));
                }
            }
            String 支出="支出 "+zc.setScale(2,BigDecimal.ROUND_HALF_UP)+"  收入 "+sr.setScale(2,BigDecimal.ROUND_HALF_UP);

            return 支出;
        }
        public Dailybills(Context context, HomePageList homePageList){
            this.homePageList=homePageList;
            this.mInflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return homePageList.arr.size();
        }
        @Override
        public Object getItem(int position) {
            return homePageList.arr.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View y, ViewGroup parent) {
            final View z=mInflater.inflate(R.layout.dailybills, null);
            TextView aa=z.findViewById(R.id.dailybills_date);
            TextView bb=z.findViewById(R.id.dailybills_week);
            TextView cc=z.findViewById(R.id.dailybills_incomeAndExpenses);
            ListView dd=z.findViewById(R.id.dailybills_ListView);

            // Each day entry supplies the day number, the weekday suffix and the list of that
            // day's records.
            HomePageList.ArrBean project=homePageList.arr.get(position);

            aa.setText(project.day+"日");
            bb.setText(   "星期"+project.week   );
            cc.setText( dailyTotal(project.list)    );

            // The nested list gets its own adapter over this day's records, so each record row
            // handles its own clicks.
            dd.setAdapter(new Dailybills_project(z.getContext(),homePageList.arr.get(position).list));

            //按子项高度撑开内嵌列表
            ListAdapter listAdapter = dd.getAdapter();
            // A ListView nested in a row would otherwise show only part of its content, so its
            // height is set to the sum of the measured child heights plus the dividers between
            // them, e.g. 3 rows of 60px with a 2px divider give 184px.
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, dd);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = dd.getLayoutParams();
                params.height = totalHeight+(dd.getDividerHeight() * (listAdapter.getCount() - 1));

                dd.setLayoutParams(params);
            }

            return z;
        }
    }
    /**
     * Inner adapter for one day's records. Each row shows a category icon and label, optional
     * remarks and a signed amount, and opens the record in SingleDetail when clicked.
     */
    class Dailybills_project extends BaseAdapter{
        private List<HomePageList.ArrBean.ListBean> mList;
        private LayoutInflater mInflater;
        public Dailybills_project(Context context, List<HomePageList.ArrBean.ListBean> list) {
            this.mList=list;
            this.mInflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return mList.size();
        }
        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final View z=mInflater.inflate(R.layout.dailybills_project, null);
            ImageView aa=z.findViewById(R.id.dailybills_date_texture);
            TextView bb=z.findViewById(R.id.dailybills_date_type);
            TextView cc=z.findViewById(R.id.dailybills_date_name);
            TextView dd=z.findViewById(R.id.dailybills_date_money);


            final HomePageList.ArrBean.ListBean project=mList.get(i);


            // The row's view id is set to the record id.
            z.setId(project.id);
            z.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(MonthlyDetail.this, SingleDetail.class);
                    Bundle bundle = new Bundle();
                    // SingleDetail gets the record as a Serializable under "singleDetail", wrapped
                    // in a Bundle under "bundle", and is started with request code 1.
                    bundle.putSerializable("singleDetail",project);
                    intent.putExtra("bundle",bundle);
                   startActivityForResult(intent,1);
                }
            });

            // FindTypeConversion maps the pair (codeX, type) to both the icon and the label text.
            aa.setImageResource(FindTypeConversion.getDrawableId(mList.get(i).codeX,mList.get(i).type));
            bb.setText(FindTypeConversion.getDrawableStr(mList.get(i).codeX,mList.get(i).type));
            // Remarks show only when they are neither null nor empty; otherwise the view is GONE,
            // so it takes up no space.
            if(mList.get(i).remarks!=null&&!mList.get(i).remarks.equals("")){
                cc.setVisibility(View.VISIBLE);
                cc.setText(mList.get(i).remarks);
            }else{
                cc.setVisibility(View.GONE);
            }

            // Expense rows (codeX 1) get a "-" prefix and the hei222222 color; all other rows get
            // "+" and the lv color, with two decimal places in both cases.
            if(mList.get(i).codeX==1) {
                dd.setText("-"+BigDecimal.valueOf(mList.get(i).money).setScale(2,BigDecimal.ROUND_HALF_UP));
                dd.setTextColor(getResources().getColor(R.color.hei222222));
            }else{
                dd.setText("+"+BigDecimal.valueOf(mList.get(i).money).setScale(2,BigDecimal.ROUND_HALF_UP));
                dd.setTextColor(getResources().getColor(R.color.lv));
            }


            return z;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_detail);

        SetStatusBar.setStatusBarTransparent(this,true);

        // A missing extra reads as 0, so the activity closes at once unless both month and code
        // were passed.
        month=getIntent().getIntExtra("month",0);
        code=getIntent().getIntExtra("code",0);
        if(month==0||code==0){
            finish();
            return;
        }

        mListView = findViewById(R.id.monthly_detail_list);

        TextView 月份=findViewById(R.id.monthly_detail_month);
        月份.setText(month+"月财务统计");

        // The code selects the heading for the maximum block; a value other than 1 or 2 leaves the
        // layout's default text.
        if(code==1) {
            TextView 支出 = findViewById(R.id.monthly_detail_max_classify);
            支出.setText(month+"月单笔最高支出");
        }else if(code==2){
            TextView 收入 = findViewById(R.id.monthly_detail_max_classify);
            收入.setText(month+"月单笔最高收入");
        }

        ImageView return_to_the_homepage=findViewById(R.id.monthly_detail_return);
        return_to_the_homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first fill uses whatever model is already stored for QueryAndMonth; no request is
        // sent here.
        refresh();
    }

    /**
     * Runs when the query succeeds and only signals uiHandler, so no views are touched on the
     * calling thread.
     */
    @Override
    public void callBackFun(Object obj) {
        uiHandler.sendEmptyMessage(0);
    }

    private void refresh(){
        TextView jv=findViewById(R.id.monthly_detail_jv);
        TextView zc=findViewById(R.id.monthly_detail_zc);
        TextView sr=findViewById(R.id.monthly_detail_sr);

        // The same stored model supplies the maximum record, the totals and the daily list below.
        final HomePageList homePageList=(HomePageList) DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data;

        TextView 时间 =findViewById(R.id.monthly_detail_max_type);
        // maxZcOrSrDay and maxZcOrSr both take the mode code, so the day and the amount refer to
        // the largest expense or income in this month.
        时间.setText(month+"月"  +homePageList.maxZcOrSrDay(code)+"日");

        TextView 金额 =findViewById(R.id.monthly_detail_max_type_zc);
        if(code==1){
            金额.setText(  "-"+  homePageList.maxZcOrSr(code).money   );
        }else {
            金额.setText(  "+"+  homePageList.maxZcOrSr(code).money   );
        }

        RelativeLayout maxDetail=findViewById(R.id.monthly_detail_max_type_detail_btn);
        maxDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(MonthlyDetail.this, SingleDetail.class);
                Bundle bundle = new Bundle();
                // The click reads the maximum from the homePageList captured during this refresh,
                // not from a later model.
                bundle.putSerializable("singleDetail",homePageList.maxZcOrSr(code));
                intent.putExtra("bundle",bundle);
                startActivityForResult(intent,1);
            }
        });

        // Income, expense and balance totals come from res and are each rounded half-up to two
        // places before display.
        sr.setText(new BigDecimal(((HomePageList)DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data).res.shouru).setScale(2,BigDecimal.ROUND_HALF_UP)+"");
        zc.setText(new BigDecimal(((HomePageList)DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data).res.zhichu).setScale(2,BigDecimal.ROUND_HALF_UP)+"");
        jv.setText(new BigDecimal(((HomePageList)DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data).res.jieyu).setScale(2,BigDecimal.ROUND_HALF_UP)+"");

        //刷新列表
        if(dailybills==null) {
            // The adapter is created on the first refresh only; later refreshes keep it and its
            // scroll position.
            dailybills = new Dailybills(this, (HomePageList) DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data);
            mListView.setAdapter(dailybills);
        }else{
            dailybills.homePageList =(HomePageList) DataInteraction.getInstance().getDataModel(HttpType.QueryAndMonth).data;

            dailybills.notifyDataSetChanged();
        }
    }

    //回到页面时按需重新查询当月列表
    @Override
    protected void onResume() {
        super.onResume();
        // The month is queried again only when DataInteraction's isMonthDetail flag is set.
        if(DataInteraction.getInstance().isMonthDetail()) {
            //更新数据
            homePageListRefresh();
        }
    }

    private void homePageListRefresh(){
        // The request sends the month as "m" and the current calendar year as "y", so a month is
        // always queried for this year.
        Map<String,Object> par = new HashMap<>();
        par.put("m",month);
        par.put("y",Calendar.getInstance().get(Calendar.YEAR));

        // The success callback is bound to this activity each time, so callBackFun receives the
        // reply.
        callBack.setCallBack(this);
        callBackError.setCallBackError(new CallBackClass.CallBackError());

        // An exception thrown while the request is set up is shown in a short toast rather than
        // crashing the screen; the stored data stays as it was.
        try {
            WebHandler.post(this,
                    "https://api.example/api/",
                    "get_list", par, HttpType.QueryAndMonth, callBack, callBackError, HomePageList.class
            );
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
