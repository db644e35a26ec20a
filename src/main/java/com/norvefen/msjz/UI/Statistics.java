/*
 * Shows the current year's statistics: a summary built from jieyu, zhichu and shouru with the
 * months of max_zhichu and max_shouru, and one pie chart per month of shares by type. When
 * DataInteraction reports that a refresh is needed, onCreate and onResume post two requests. Each
 * callback only sends an empty message to its Handler, and the Handler reads the parsed model back
 * from DataInteraction by HttpType and fills the views. With no refresh needed, both handlers run
 * at once on the cached models. The game tab passes a permission check before opening Recreation.
 * MPercentFormatter labels slices from the valueAndLabel map that pieInit fills.
 */
package com.norvefen.msjz.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelnefen.game.base.easypermissions.EasyPermissions;
import com.norvefen.msjz.Control.CallBackClass;
import com.norvefen.msjz.Control.CheckPermissionUtils;
import com.norvefen.msjz.Control.DataInteraction;
import com.norvefen.msjz.Control.FindTypeConversion;
import com.norvefen.msjz.Control.SetStatusBar;
import com.norvefen.msjz.DataModel.AnnualStatistics_M;
import com.norvefen.msjz.DataModel.Constants;
import com.norvefen.msjz.DataModel.Statistics_M;
import com.norvefen.msjz.DataModel.WelfareType;
import com.norvefen.msjz.Net.HttpType;
import com.norvefen.msjz.Net.WebHandler;
import com.norvefen.msjz.R;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Statistics extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private TextView headText;
    private TextView moneyText;
    private TextView zcText;
    private TextView srText;
    private TextView maxZcMonth;
    private TextView maxZc;
    private TextView maxSrMonth;
    private TextView maxSr;
    private RelativeLayout maxZcDetails;
    private RelativeLayout maxSrDetails;

    /**
     * callBackClass belongs to the summary request and callBack to the pie request; both share
     * callBackError for failures.
     */
    private final CallBackClass callBackClass = new CallBackClass();
    private final CallBackClass callBack = new CallBackClass();
    private final CallBackClass callBackError = new CallBackClass();
    /**
     * Maps a slice's rounded float value to the text drawn on that slice. Because the key is the
     * value alone, two slices with equal values share one label, even in different months.
     */
    private Map<Float, String> valueAndLabel = new HashMap<>();

    /**
     * Made during field setup on the UI thread and bound to that thread's looper, so the view
     * updates here run on the UI thread.
     */
    private Handler summaryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final AnnualStatistics_M annualStatistics = (AnnualStatistics_M) DataInteraction.getInstance().getDataModel(HttpType.Summary).data;
            // Amounts are rounded half-up to two decimals, for example 2.125 becomes 2.13; the
            // balance has no currency sign, while the two totals get "¥".
            moneyText.setText(String.valueOf(new BigDecimal(annualStatistics.jieyu).setScale(2, BigDecimal.ROUND_HALF_UP)));
            zcText.setText("¥" + new BigDecimal(annualStatistics.zhichu).setScale(2, BigDecimal.ROUND_HALF_UP));
            srText.setText("¥" + new BigDecimal(annualStatistics.shouru).setScale(2, BigDecimal.ROUND_HALF_UP));

            maxZcMonth.setText(annualStatistics.max_zhichu.m + "月");
            maxZc.setText("-" + new BigDecimal(annualStatistics.max_zhichu.money).setScale(2, BigDecimal.ROUND_HALF_UP));
            maxSrMonth.setText(annualStatistics.max_shouru.m + "月");
            maxSr.setText("+" + new BigDecimal(annualStatistics.max_shouru.money).setScale(2, BigDecimal.ROUND_HALF_UP));
            // A row's detail link is attached only when its amount is above zero. Code 1 goes with
            // the minus-signed max_zhichu month and code 2 with the plus-signed max_shouru month.
            if (Float.parseFloat(annualStatistics.max_zhichu.money)>0){
                maxZcDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Statistics.this, MonthlyStatistics.class);
                        intent.putExtra("month", annualStatistics.max_zhichu.m);
                        intent.putExtra("code", 1);
                        startActivity(intent);
                    }
                });
            }
            if (Float.parseFloat(annualStatistics.max_shouru.money)>0){
                maxSrDetails.setOnClickListener(view -> {
                    Intent intent = new Intent(Statistics.this, MonthlyStatistics.class);
                    intent.putExtra("month", annualStatistics.max_shouru.m);
                    intent.putExtra("code", 2);
                    startActivity(intent);

                });
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        SetStatusBar.setStatusBarTransparent(this, false);
        findViewById(R.id.account_book_menu).setOnClickListener(view -> {

            startActivity(new Intent(Statistics.this, AccountBook.class));
            overridePendingTransition(0, 0);
            finish();
        });
        findViewById(R.id.recreation_menu).setOnClickListener(view -> {
            // The game tab goes through initPermission instead of switching straight away.
            initPermission();
        });
        findViewById(R.id.index_menu).setOnClickListener(view -> {
            if (Constants.Tourist) {
                startActivity(new Intent(Statistics.this, Login.class));

            } else {
                startActivity(new Intent(Statistics.this, Index.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });
        TextView sync = findViewById(R.id.statistics_sync);
        // The sync label is shown only in tourist mode, where it opens Login; otherwise it is
        // removed from the layout.
        if (Constants.Tourist) {
            sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Statistics.this, Login.class);
                    startActivity(intent);

                }
            });
        } else {
            sync.setVisibility(View.GONE);
        }

        headText = findViewById(R.id.statistics_head);
        moneyText = findViewById(R.id.statistics_money);
        zcText = findViewById(R.id.statistics_zc);
        srText = findViewById(R.id.statistics_sr);

        maxZcMonth = findViewById(R.id.statistics_max_zc_month);
        maxZc = findViewById(R.id.statistics_max_zc);
        maxZcDetails = findViewById(R.id.statistics_max_zc_details);

        maxSrMonth = findViewById(R.id.statistics_max_sr_month);
        maxSr = findViewById(R.id.statistics_max_sr);
        maxSrDetails = findViewById(R.id.statistics_max_sr_details);

        callBackError.setCallBackError(new CallBackClass.CallBackError());
        // The callbacks ignore their argument and only post a message. This relies on the response
        // being stored in DataInteraction under the matching HttpType before the callback runs.
        callBackClass.setCallBack(t -> {
            summaryHandler.sendEmptyMessage(1);
        });
        callBack.setCallBack(t -> {
            pieHandler.sendEmptyMessage(1);
        });
        Calendar c = Calendar.getInstance();
        // Both requests use the current calendar year, sent as "year" for year_end and as "y" for
        // summary. Without a refresh, the handlers redraw from models cached by an earlier load.
        if (DataInteraction.getInstance().isStatisticsRefresh()) {
            Map<String, Object> params = new HashMap<>();
            params.put("y", c.get(Calendar.YEAR));
            Map<String, Object> yearEndParams = new HashMap<>();
            yearEndParams.put("year", c.get(Calendar.YEAR));
            try {
                // Each request has its own callback, so the pies and the summary are redrawn on
                // their own as each response arrives.
                WebHandler.post(this, "https://api.example/api/", "year_end", yearEndParams, HttpType.SummaryPie, callBack, callBackError, Statistics_M.class);
                WebHandler.post(this, "https://api.example/api/", "summary", params, HttpType.Summary, callBackClass, callBackError, AnnualStatistics_M.class);

            } catch (MalformedURLException e) {
                Toast.makeText(Statistics.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            summaryHandler.sendEmptyMessage(1);
            pieHandler.sendEmptyMessage(1);

        }
        findViewById(R.id.statistics_btn_add_single).setOnClickListener(view -> {
            Intent intent = new Intent(Statistics.this, AddSingle.class);
            startActivityForResult(intent, 2);
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = cmb.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                //获取粘贴内容
                ClipData.Item item = cd.getItemAt(0);
                if (item != null && item.getText() != null) {
                    try {
                        // Any text that doesn't match a constant resets the shared type to None,
                        // even if an earlier copy had set a different value.
                        Constants.welfareType = WelfareType.valueOf(item.getText().toString());
                    } catch (Exception e) {
                        Constants.welfareType = WelfareType.None;
                    }

                    //清空剪切板
                    if (Constants.welfareType != WelfareType.None) cmb.setPrimaryClip(ClipData.newPlainText(null, null));
                    switch (Constants.welfareType) {
                        case MSJZ_BindingPhone:
                            // As in Recreation, only MSJZ_BindingPhone opens Index.
                            startActivity(new Intent(Statistics.this, Index.class));
                            break;
                    }
                }
            }
        }

    }

    private void initPermission() {
        // checkPermission returns the permissions not yet granted. An empty array starts the game
        // at once; otherwise the system dialog is shown with request code 100.
        String[] deniedPermission = CheckPermissionUtils.checkPermission(this);
        if (deniedPermission.length == 0) {
            startGame();
        } else {
            ActivityCompat.requestPermissions(this, deniedPermission, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to EasyPermissions, which reports back through the
        // PermissionCallbacks methods below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the game screen; the granted list is not inspected.
        startGame();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "没有权限, 无法正常运行游戏", Toast.LENGTH_SHORT).show();
    }

    private void startGame() {
        // Like the other tab switches, this replaces this screen with no animation.
        startActivity(new Intent(Statistics.this, Recreation.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; result code 2 is expected to carry an "addSingle"
        // string for the toast.
        if (resultCode == 2) {
            Toast.makeText(this, data.getStringExtra("addSingle"), Toast.LENGTH_SHORT).show();
        }
    }

    private long firstTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An empty back stack sends the task to the background instead of finishing, so the
            // statistics tab is kept alive.
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws one month into the PieChart whose id FindTypeConversion.statisticsMonth gives for
     * pie.m. Each num is read as a percentage share of that month.
     */
    private void pieInit(final Statistics_M pie) {

        if (pie.list.size() == 0) {
            List<PieEntry> entries = new ArrayList<>();
            // With no data, a single grey 100% slice with hidden values and no labels serves as a
            // placeholder ring, and the month's button is not wired.
            entries.add(new PieEntry((float) 100.0, ""));
            PieChart statisticsMonth = findViewById(FindTypeConversion.statisticsMonth(pie.m));
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(Color.LTGRAY);
            // A value text size of 0 hides the placeholder's number.
            dataSet.setValueTextSize((float) 0.0);
            PieData data = new PieData(dataSet);
            statisticsMonth.setExtraOffsets((float) 0.0, (float) 0.0, (float) 0.0, (float) 0.0);
            statisticsMonth.setCenterText(pie.m + "月");
            statisticsMonth.setCenterTextColor(Color.BLACK);
            statisticsMonth.setCenterTextSize((float) 14.0);
            statisticsMonth.setDrawEntryLabels(false);
            statisticsMonth.setDrawCenterText(true);
            statisticsMonth.setHighlightPerTapEnabled(false);
            statisticsMonth.setTransparentCircleRadius((float) 45.0);
            statisticsMonth.setHoleRadius((float) 45.0);
            statisticsMonth.getDescription().setEnabled(false);
            statisticsMonth.getLegend().setEnabled(false);
            statisticsMonth.setData(data);
            statisticsMonth.postInvalidate();
            statisticsMonth.animateY(500, Easing.EasingOption.EaseInOutQuad);
        } else {
            List<PieEntry> entries = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            BigDecimal total = new BigDecimal(0);
            // As an example, nums 40, 35 and 24.9 give shares 40, 35 and 100 − 75 = 25, so the
            // computed shares add up to exactly 100.
            for (int i = 0; i < pie.list.size(); i++) {
                BigDecimal share = new BigDecimal(pie.list.get(i).num);
                // the last slice takes whatever is left up to 100
                if (i == pie.list.size() - 1) {
                    share = new BigDecimal(100).subtract(total);
                }
                total = total.add(share);
                // Shares that aren't positive get neither a colour nor an entry, so colours stay
                // matched to entries by index.
                if (share.compareTo(new BigDecimal(0)) > 0) {
                    colors.add(FindTypeConversion.expTypeToColor(pie.list.get(i).type));
                    // Shares under 10 get an empty label and one decimal. For larger ones, a share
                    // of 12.25 gives value 12.25 and label "12.3%", and 12.25f becomes the
                    // valueAndLabel key for the type's drawable string.
                    if (share.compareTo(new BigDecimal(10)) < 0) {
                        entries.add(new PieEntry(share.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(), ""));
                    } else {
                        entries.add(new PieEntry(share.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(), share.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%"));
                        valueAndLabel.put(share.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(), FindTypeConversion.getDrawableStr(1, pie.list.get(i).type));
                    }
                }
            }
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(colors);
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLineColor(Color.LTGRAY);
            dataSet.setSliceSpace(1.0f);
            dataSet.setHighlightEnabled(true);
            PieData data = new PieData(dataSet);
            data.setDrawValues(true);
            // MPercentFormatter draws the mapped type text inside each slice instead of the
            // number, and nothing for values under 10.
            data.setValueFormatter(new MPercentFormatter());
            data.setValueTextSize(8.f);
            data.setValueTextColor(Color.WHITE);
            // The chart and its detail button both get their ids from the month number through
            // FindTypeConversion.
            PieChart statisticsMonth = findViewById(FindTypeConversion.statisticsMonth(pie.m));
            statisticsMonth.setHoleRadius((float) 45.0);
            statisticsMonth.setTransparentCircleRadius((float) 45.0);
            statisticsMonth.setCenterText(pie.m + "月");
            statisticsMonth.setCenterTextColor(Color.BLACK);
            statisticsMonth.setCenterTextSize((float) 14.0);
            statisticsMonth.setHighlightPerTapEnabled(false);
            statisticsMonth.getDescription().setEnabled(false);
            statisticsMonth.getLegend().setEnabled(false);
            statisticsMonth.setExtraOffsets((float) 0.0, (float) 0.0, (float) 0.0, (float) 0.0);
            statisticsMonth.setRotationEnabled(true);
            statisticsMonth.animateY(500, Easing.EasingOption.EaseInOutQuad);
            statisticsMonth.setDrawEntryLabels(true);
            statisticsMonth.setEntryLabelTextSize(8.f);
            statisticsMonth.setEntryLabelColor(Color.BLACK);
            Button pieBtn = findViewById(FindTypeConversion.statisticsPieBtn(pie.m));
            // The detail button is wired only for months with data, always with code 1.
            pieBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Statistics.this, MonthlyStatistics.class);
                    intent.putExtra("month", pie.m);
                    intent.putExtra("code", 1);
                    startActivity(intent);
                }
            });
            // Data is set after the styling; postInvalidate asks for a redraw from any thread.
            statisticsMonth.setData(data);
            statisticsMonth.postInvalidate();

        }
    }




    /**
     * Fills all twelve month charts. For each month from 1 to 12 it takes the first Statistics_M
     * whose m matches, or builds an empty one with total "0" so pieInit draws the grey
     * placeholder.
     */
    private Handler pieHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final List<Statistics_M> pies = (List<Statistics_M>) DataInteraction.getInstance().getDataModel(HttpType.SummaryPie).data;
            // A fresh map for each round, so labels from an earlier load don't stay behind;
            // pieInit and the formatter both read this field.
            valueAndLabel = new HashMap<>();
            for (int i = 1; i < 13; i++) {
                Statistics_M pie = null;
                for (int j = 0; j < pies.size(); j++) {

                    if (pies.get(j).m == i) {
                        pie = pies.get(j);
                    }
                    // The first match wins, so a duplicate entry for the same month is ignored.
                    if (pie != null) {
                        break;
                    }
                }
                if (pie == null) {
                    pie = new Statistics_M();
                    pie.m = i;
                    pie.total = "0";
                    pie.list = new ArrayList<>();
                }
                pieInit(pie);
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        Calendar c = Calendar.getInstance();
        // Repeats onCreate's refresh logic, so coming back to this screen reloads when
        // DataInteraction flags a refresh, and otherwise redraws from the cache.
        if (DataInteraction.getInstance().isStatisticsRefresh()) {
            Map<String, Object> params = new HashMap<>();
            params.put("y", c.get(Calendar.YEAR));
            Map<String, Object> yearEndParams = new HashMap<>();
            yearEndParams.put("year", c.get(Calendar.YEAR));
            try {
                WebHandler.post(this, "https://api.example/api/", "year_end", yearEndParams, HttpType.SummaryPie, callBack, callBackError, Statistics_M.class);
                WebHandler.post(this, "https://api.example/api/", "summary", params, HttpType.Summary, callBackClass, callBackError, AnnualStatistics_M.class);

            } catch (MalformedURLException e) {
                Toast.makeText(Statistics.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            summaryHandler.sendEmptyMessage(1);
            pieHandler.sendEmptyMessage(1);

        }
    }

    /**
     * An inner, non-static class, so its value formatting reads the enclosing activity's current
     * valueAndLabel.
     */
    public class MPercentFormatter implements IValueFormatter, IAxisValueFormatter {
        protected DecimalFormat mFormat;


        public MPercentFormatter() {

            // Groups thousands and keeps one decimal, for example 1234.5 becomes "1,234.5".
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        public MPercentFormatter(DecimalFormat format) {
            this.mFormat = format;
        }


        /**
         * Called when a value (from labels inside the chart) is formatted
         * before being drawn.
         *
         * @param value              The value to be formatted
         * @param entry              The entry object containing all information related to the current entry
         * @param dataSetIndex       The index of the DataSet the entry belongs to
         * @param viewPortHandlerView The view-port handler currently used in the chart
         * @return The formatted label ready for being drawn
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandlerView) {
            // The lookup uses the float value as the key, so a label appears only if the chart
            // passes back exactly the float stored by pieInit.
            if (value < 10) {
                return "";
            } else {
                if (valueAndLabel.containsKey(value)){
                    return valueAndLabel.get(value);
                }else{
                    return "";
                }
            }
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (value < 10) {
                return "";
            } else {
                // Axis values of 10 or more get mFormat's output plus " %", for example 45.3 gives
                // "45.3 %".
                return mFormat.format(value) + " %";
            }
        }

        /**
         * @return The number of decimal digits used for formatting.
         */
        public int getDecimalDigits() {
            // The fixed 1 matches the default pattern's single decimal; a format passed to the
            // other constructor doesn't change it.
            return 1;
        }
    }
}
