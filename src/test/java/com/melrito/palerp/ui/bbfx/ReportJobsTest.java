/*
 * Opens each report from the home grid's reports screen and checks the query it sends, and the
 * rows, labels and axis labels it shows for the data built in data(). Expected texts and axis
 * labels follow from the arrays below. A filter screen is opened from its report, set by clicks
 * and pick-list choices and confirmed with confirm() before the report's next query is read. Each
 * chart is also drawn into a PNG by shot().
 */
package com.melrito.palerp.ui.bbfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.dialog.TimeDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Map;

/** The reports (报表分析), from the home grid's reports tile, against the stand-in; the charts are drawn into PNGs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // the charts' pixel sizes are made for such a phone
public class ReportJobsTest extends AppTestBase {

    /**
     * Seven days of trend figures. The peak sum, 45000, and the peak count, 9, must stay below the
     * top axis labels 5.1万 and 15 that orderTrendChart expects.
     */
    static final int[] MONEY = {12000, 30000, 8000, 0, 45000, 26000, 39000}, COUNT = {3, 6, 2, 0, 9, 5, 7};
    /**
     * Seven days of totals and WeChat counts. The share report reads them as order counts, and the
     * conversion report as follow and recommend counts; the peak total, 15, lies below the top
     * axis label 20.
     */
    static final int[] TOTAL = {10, 12, 8, 15, 9, 11, 14}, WX = {4, 3, 2, 6, 0, 5, 7};

    @Override
    protected String data() {
        // The JSON is written with single quotes, and every single quote becomes a double quote at
        // the end, so no value may contain a single quote.
        StringBuilder rank = new StringBuilder(), trend = new StringBuilder(), share = new StringBuilder(), follow = new StringBuilder();
        // Twenty ranked customers: customer i+1 has 40 - i orders and a sum of 9000 - 100 i. The
        // first row reads 客户1, 40, 9000 and the twentieth reads 客户20, 21, 7100.
        for (int i = 0; i < 20; i++) rank.append(i == 0 ? "" : ",").append("{'Name': '客户" + (i + 1) + "', 'OrderCount': " + (40 - i) + ", 'MoneySum': " + (9000 - i * 100) + "}");
        for (int i = 0; i < 7; i++) {
            // The day is a single digit after the zero, which holds for seven days.
            String day = "'2024-05-0" + (i + 1) + "'", sep = i == 0 ? "" : ",";
            trend.append(sep).append("{'Date': " + day + ", 'MoneySum': " + MONEY[i] + ", 'OrderCount': " + COUNT[i] + "}");
            share.append(sep).append("{'Date': " + day + ", 'TotalOrderCount': " + TOTAL[i] + ", 'WxOrderCount': " + WX[i] + "}");
            follow.append(sep).append("{'Date': " + day + ", 'FollowUserCount': " + TOTAL[i] + ", 'RecommandUserCount': " + WX[i] + "}");
        }
        // The first getOrderRank answer has a pageIdx 1 condition and one customer; the second has
        // none and the twenty customers. The test sees twenty rows first and twenty-one after
        // asking for more.
        return ("{" + LOGIN + ", 'RptOrderReport': {"
                + " 'getOrderRank': [{'when': {'pageIdx': '1'}, 'body': {'OrderRankModelList': [{'Name': '客户21', 'OrderCount': 2, 'MoneySum': 300}]}},"
                + "   {'body': {'OrderRankModelList': [" + rank + "]}}],"
                + " 'getUserScoreRank': {'UserScoreRankModelList': [{'Name': '张三', 'CurrentScore': 880, 'MonthAddScore': 120, 'MonthSubScore': 20},"
                + "   {'Name': '李四', 'CurrentScore': 640, 'MonthAddScore': 40, 'MonthSubScore': 0}]},"
                + " 'getOrderTrend': {'OrderTrendModelList': [" + trend + "]},"
                + " 'getOrderProportion': {'OrderProportionModelList': [" + share + "]},"
                + " 'getOrderUserConvertRate': {'TotalFollowUserCount': 120, 'TotalRecommandUserCount': 40, 'TotalOrderedUserCount': 30,"
                + "   'TotalOrderedRecommandUserCount': 4, 'OrderedUserConvertRate': 0.256, 'OrderedRecommandUserConvertRate': 0.1,"
                + "   'OrderUserConvertRateModelList': [" + follow + "]}}}").replace('\'', '"');
    }

    /**
     * Opens the reports screen from the home grid, then taps the given tile to reach the report.
     */
    private <T extends Activity> T report(int tile, Class<T> screen) {
        return open(openHomeEntry(BBFXMainActivity.class), tile, screen);
    }

    /**
     * ISO year-month-day date, offset from today by the given days; today(-6) to today(0) is the
     * seven-day default.
     */
    static String today(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /**
     * ISO year-month, offset by the given months; month(-2) to month(0) is the three-month preset.
     */
    static String month(int months) {
        return YearMonth.now().plusMonths(months).toString();
    }

    /** Confirms the filter screen and hands its result back to the report. */
    private void confirm(Activity report, Activity screen) {
        // The click must come first, so the screen has set its result when deliver passes it to
        // the report.
        click(screen, R.id.btn_true);
        deliver(report, screen);
    }

    /** Draws the screen (at the display's size) into $java.io.tmpdir/palerp-shots/NAME.png, to look at. */
    static File shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the window at the full display size, so the drawing does not
        // depend on any earlier layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File(System.getProperty("java.io.tmpdir"), "palerp-shots/" + name + ".png");
        // mkdirs creates the folder on the first shot; a later shot of the same name replaces the
        // file.
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    private static String axis(Activity a, String side) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Resolves tv_left1 to tv_left6, or the right ones, by name at run time, so one helper
            // reads either axis. Labels are joined from 1 to 6, which the expected strings show
            // top first, as in "15,12,9,6,3,0".
            int id = a.getResources().getIdentifier("tv_" + side + i, "id", a.getPackageName());
            sb.append(i == 1 ? "" : ",").append(text(a, id));
        }
        return sb.toString();
    }

    @Test
    public void customerOrderRankingPagesMedalsAndFilter() {
        KHXDListActivity list = report(R.id.layout_khxdpm, KHXDListActivity.class);
        Map<String, String> p = sent("RptOrderReport", "getOrderRank");
        // The default query covers the last 30 days up to today, with rank type 1, order type 1,
        // 20 rows per page and page 0.
        assertEquals(today(-30) + "|" + today(0) + "|1|1|20|0", vals(p, "startDate", "endDate", "rankType", "orderType", "pageSize", "pageIdx"));
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        assertEquals(20, rows(lv));
        View first = row(lv, 0), fourth = row(lv, 3);
        // The first row shows a medal image in place of its number, so tv_1 is hidden there; the
        // fourth row shows its number "4" as text.
        assertTrue(first.findViewById(R.id.img_1).getVisibility() == View.VISIBLE && first.findViewById(R.id.tv_1).getVisibility() == View.GONE);
        assertEquals("客户1|40|9000", text(first, R.id.tv_2) + "|" + text(first, R.id.tv_3) + "|" + text(first, R.id.tv_4));
        assertEquals("4", text(fourth, R.id.tv_1));
        // The footer is the adapter's last item; building its view and clicking it asks for the
        // next page.
        click(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)); // the list's "more" footer
        assertEquals("1", sent("RptOrderReport", "getOrderRank").get("pageIdx"));
        // Page 1 adds its single customer to the twenty already shown.
        assertEquals(21, rows(lv));

        KHXDScreenScreenActivity screen = open(list, R.id.layout_screen, KHXDScreenScreenActivity.class);
        click(screen, R.id.layout_customtime_2_start);
        TimeDialog start = (TimeDialog) dialog();
        // A start one day after the end, which is today, is refused with a toast; a start ten days
        // back is then taken.
        start.doBtn1Click(today(1));
        assertEquals("开始时间需要小于结束时间", lastToast());
        start.doBtn1Click(today(-10));
        click(screen, R.id.layout_custompm_1);
        pick(1);
        click(screen, R.id.layout_type);
        pick(1);
        confirm(list, screen);
        p = sent("RptOrderReport", "getOrderRank");
        // The second entry in both pick-lists turns rank type and order type from 1 to 2, and the
        // new filter starts again at page 0.
        assertEquals(today(-10) + "|" + today(0) + "|2|2|0", vals(p, "startDate", "endDate", "rankType", "orderType", "pageIdx"));
        // The filter bar shows the range as start 至 end, followed by the two chosen names.
        assertEquals(today(-10) + "至" + today(0) + "|下单总数量|微信订单", text(list, R.id.tv_screen1) + "|" + text(list, R.id.tv_screen2) + "|" + text(list, R.id.tv_screen3));
    }

    @Test
    public void customerPointsRanking() {
        KHJFListActivity list = report(R.id.layout_khjfpm, KHJFListActivity.class);
        // The points ranking also pages by 20, starting at page 0.
        assertEquals("20|0", vals(sent("RptOrderReport", "getUserScoreRank"), "pageSize", "pageIdx"));
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        View second = row(lv, 1);
        // Row two reads rank 2, then name, current score, month additions and month subtractions,
        // taken from the second entry in data().
        assertEquals("2|李四|640|40|0", text(second, R.id.tv_1) + "|" + text(second, R.id.tv_2) + "|" + text(second, R.id.tv_3) + "|"
                + text(second, R.id.tv_4) + "|" + text(second, R.id.tv_5));
    }

    @Test
    public void orderTrendChart() throws Exception {
        DDZSFXActivity trend = report(R.id.layout_ddzsfx, DDZSFXActivity.class);
        // The default trend query covers the last seven days by day, view type 1, for order type
        // 1.
        assertEquals(today(-6) + "|" + today(0) + "|1|1", vals(sent("RptOrderReport", "getOrderTrend"), "startDate", "endDate", "viewType", "orderType"));
        // The left axis counts money in 万 (ten thousand), with the peak 45000 under 5.1万. The
        // right axis counts orders in steps of 3 up to 15, above the peak of 9.
        assertEquals("5.1万,4.1万,3.0万,2.0万,1.0万,0", axis(trend, "left"));
        assertEquals("15,12,9,6,3,0", axis(trend, "right"));
        shot(trend, "order-trend");

        DDZSFXScreenActivity screen = open(trend, R.id.layout_screen, DDZSFXScreenActivity.class);
        click(screen, R.id.layout_target);
        pick(1);
        confirm(trend, screen);
        // The second target switches order type to 2, while the seven-day time stays, as the
        // filter bar shows.
        assertEquals("2", sent("RptOrderReport", "getOrderTrend").get("orderType"));
        assertEquals("时间:七天|微信订单", text(trend, R.id.tv_screen1) + "|" + text(trend, R.id.tv_screen2));
    }

    @Test
    public void orderShareChart() throws Exception {
        DDZBFXActivity share = report(R.id.layout_ddzbfx, DDZBFXActivity.class);
        Map<String, String> p = sent("RptOrderReport", "getOrderProportion");
        // orderType comes out as null: the share report does not set it.
        assertEquals(today(-6) + "|" + today(0) + "|1|null", vals(p, "startDate", "endDate", "viewType", "orderType"));
        assertEquals("20,16,12,8,4,0", axis(share, "left"));
        shot(share, "order-share");

        DDZBFXScreenActivity screen = open(share, R.id.layout_screen, DDZBFXScreenActivity.class);
        click(screen, R.id.layout_time);
        pick(3); // 三个月
        confirm(share, screen);
        // Three months switches to whole months: month(-2) to month(0) with view type 2.
        assertEquals(month(-2) + "|" + month(0) + "|2", vals(sent("RptOrderReport", "getOrderProportion"), "startDate", "endDate", "viewType"));
        assertEquals("时间:三个月", text(share, R.id.tv_screen1));
    }

    @Test
    public void weChatConversion() throws Exception {
        WXKHZHLActivity rate = report(R.id.layout_wxkhzhlfx, WXKHZHLActivity.class);
        assertEquals(today(-6) + "|" + today(0) + "|1", vals(sent("RptOrderReport", "getOrderUserConvertRate"), "startDate", "endDate", "viewType"));
        // The header figures come straight from the totals in data(), such as 120 followers.
        assertEquals("微信客户关注总数: 120", text(rate, R.id.tv_1));
        assertEquals("微信客户推荐关注下单客户总数: 4", text(rate, R.id.tv_4));
        // Rates show as percentages with two decimals: 0.256 becomes 25.60% and 0.1 becomes
        // 10.00%.
        assertEquals("微信客户转换率: 25.60%", text(rate, R.id.tv_5));
        assertEquals("微信客户推荐关注转换率: 10.00%", text(rate, R.id.tv_6));
        assertEquals("20,16,12,8,4,0", axis(rate, "left"));
        shot(rate, "wechat-conversion");

        DDZBFXScreenActivity screen = open(rate, R.id.layout_screen, DDZBFXScreenActivity.class);
        click(screen, R.id.layout_time);
        pick(2); // 一个月
        confirm(rate, screen);
        // One month stays by day, from today(-30) to today, unlike three months, which turns to
        // whole months.
        assertEquals(today(-30) + "|" + today(0) + "|1", vals(sent("RptOrderReport", "getOrderUserConvertRate"), "startDate", "endDate", "viewType"));
    }

    /** The time presets of the report filters and the custom range's limits, as sent by the trend report. */
    @Test
    public void timePresetsAndCustomRangeLimits() {
        DDZSFXActivity trend = report(R.id.layout_ddzsfx, DDZSFXActivity.class);
        // Presets 0 to 5 start 2, 6 and 30 days back by day (view type 1), then 2, 5 and 12 months
        // back by month (view type 2). Each range ends today or this month.
        String[] expected = {today(-2) + "|" + today(0) + "|1", today(-6) + "|" + today(0) + "|1", today(-30) + "|" + today(0) + "|1",
                month(-2) + "|" + month(0) + "|2", month(-5) + "|" + month(0) + "|2", month(-12) + "|" + month(0) + "|2"};
        for (int preset = 0; preset < expected.length; preset++) {
            // Each preset gets its own filter screen and confirm, so each query read is the one
            // that preset caused.
            DDZSFXScreenActivity screen = open(trend, R.id.layout_screen, DDZSFXScreenActivity.class);
            click(screen, R.id.layout_time);
            pick(preset);
            confirm(trend, screen);
            assertEquals("preset " + preset, expected[preset], vals(sent("RptOrderReport", "getOrderTrend"), "startDate", "endDate", "viewType"));
        }

        DDZSFXScreenActivity screen = open(trend, R.id.layout_screen, DDZSFXScreenActivity.class);
        click(screen, R.id.layout_time);
        // Entry 6, after the six presets, is the custom range. Choosing it shows the start and end
        // rows, which default to the last 7 days by day.
        pick(6);
        assertTrue(visible(screen, R.id.layout_customtime_2));
        assertEquals(today(-7) + "|" + today(0), text(screen, R.id.tv_customtime_2_start) + "|" + text(screen, R.id.tv_customtime_2_end));
        click(screen, R.id.layout_customtime_2_start);
        ((TimeDialog) dialog()).doBtn1Click(today(-41));
        expectToast(screen.findViewById(R.id.btn_true), "按天查看 最多查看40天 请重新选择");
        assertFalse(screen.isFinishing());
        click(screen, R.id.layout_customtime_1);
        pick(1); // by month: defaults to the last 6 months
        // By month, the default range runs from month(-6) to this month.
        assertEquals(month(-6) + "|" + month(0), text(screen, R.id.tv_customtime_2_start) + "|" + text(screen, R.id.tv_customtime_2_end));
        click(screen, R.id.layout_customtime_2_start);
        ((TimeDialog) dialog()).doBtn1Click(month(-31));
        expectToast(screen.findViewById(R.id.btn_true), "按月查看 最多查看30个月 请重新选择");
        click(screen, R.id.layout_customtime_2_start);
        ((TimeDialog) dialog()).doBtn1Click(month(-12));
        confirm(trend, screen);
        assertEquals(month(-12) + "|" + month(0) + "|2", vals(sent("RptOrderReport", "getOrderTrend"), "startDate", "endDate", "viewType"));
        // A custom range shows in the bar as start 至 end, instead of a preset's name.
        assertEquals("时间:" + month(-12) + "至" + month(0), text(trend, R.id.tv_screen1));
    }
}
