/*
 * Study statistics screen that shows three totals and a smoothed line chart of study records.
 * initView sets up the chart and its two click handlers, then initData shows a loading dialog and
 * asks the presenter for weekly totals and for the record series. The presenter answers through
 * showStudyByWeek and showStudyRecord, and the second of these draws the chart and hides the
 * loading dialog. xAxis is assigned in initLineChart and reused when the data arrives, so the
 * chart must be set up before records are delivered.
 */
package com.daldador.rzf.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.daldador.rzf.R;
import com.daldador.rzf.data.entity.StudyDataBean;
import com.daldador.rzf.data.entity.StudyDataLineBean;
import com.daldador.rzf.mvp.contract.StudyDataContract;
import com.daldador.rzf.mvp.presenter.StudyDataPresenter;
import com.daldador.rzf.ui.base.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyDataActivity extends BaseMvpActivity<StudyDataPresenter> implements StudyDataContract.View {
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_this_week)
    TextView tvThisWeek;
    @BindView(R.id.tv_last_week)
    TextView tvLastWeek;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.ly_to_rank)
    LinearLayout ly_to_rank;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Kept from initLineChart so showStudyRecord can attach its label formatter.
     */
    XAxis xAxis;

    /**
     * Chart entries, which showStudyRecord adds to in record order.
     */
    ArrayList<Entry> value = new ArrayList<>();

    @Override
    public void showStudyByWeek(StudyDataBean dataBean) {
        // Concatenating with "" turns the numeric totals into text for the labels.
        tvTotal.setText(dataBean.getTotal() + "");
        tvThisWeek.setText(dataBean.getWeekTotal() + "");
        tvLastWeek.setText(dataBean.getLastWeekTotal() + "");
    }

    @Override
    public void showStudyRecord(List<StudyDataLineBean> dataBeans) {
        // Entry x positions are the list indices, so xLabels.get(i) is the label for point i; for
        // example, three records give x values 0, 1 and 2, and x = 1 shows the second record's
        // name.
        final List xLabels = new ArrayList();
        for (int i = 0; i < dataBeans.size(); i++) {
            StudyDataLineBean studyDataLineBean = dataBeans.get(i);
            value.add(new Entry(i, studyDataLineBean.getY()));
            xLabels.add(studyDataLineBean.getName());
        }

        LineDataSet set1;
        set1 = new LineDataSet(value, null);
        // Fill, when drawn, reaches down to the left axis minimum, even though that axis is
        // hidden.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });

        // Point values are shown with the unit 分 appended, for example 85.0 becomes "85.0分".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "分";
            }
        });
        set1.setLineWidth(3f);
        set1.setCircleColor(Color.rgb(43, 152, 240));
        set1.setCircleRadius(5f);
        set1.setColor(Color.rgb(43, 152, 240));
        set1.setHighLightColor(Color.rgb(43, 152, 240));


        set1.setValueTextSize(12f);
        // Cubic Bezier mode draws a smooth curve through the points instead of straight segments.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // draw points as solid circles
        set1.setDrawCircleHole(false);

        // x 轴标签取自数据名称
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps a whole axis position from 0 to size minus 1 to its label in xLabels; any
                // other position gets an empty label.
                int index = (int) value;
                if (value != index || index < 0 || index >= xLabels.size()) {
                    return "";
                }
                return (String) xLabels.get(index);
            }
        });
        LineData data = new LineData(set1);

        // set data
        chart.setData(data);
        // invalidate redraws the chart with the new data, after which the loading dialog started
        // in initData is hidden.
        chart.invalidate();
        hideLoadingDialog();
    }

    @Override
    protected StudyDataPresenter createPresenter() {
        return new StudyDataPresenter();
    }

    @Override
    protected void initView() {
        initLineChart();
        ly_to_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StudyDataActivity.this, RankActivity.class));
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed only in showStudyRecord, once the chart data has
        // arrived.
        showLoadingDialog();
        mPresenter.getStudyByWeek();
        mPresenter.getStudyRecord();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_data;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * The chart is read-only: touch, drag and scaling are turned off, both Y axes and the legend
     * are hidden, and only bottom X labels are drawn with no grid or axis line.
     */
    private void initLineChart() {
        chart.getDescription().setEnabled(false);

        // disable touch gestures, scaling and dragging
        chart.setTouchEnabled(false);

        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setHighlightPerDragEnabled(false);
        YAxis yAxisL = chart.getAxisLeft();
        yAxisL.setEnabled(false);
        YAxis yAxisR = chart.getAxisRight();
        yAxisR.setEnabled(false);
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.TRANSPARENT);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
    }


}
