/*
 * Builds the result screen from intent extras. resultType picks the headline, and each other extra
 * becomes one formatted line, skipped when absent or empty. The lines are joined with newlines and
 * shown in result_details under the PlainActivity toolbar.
 */
package cool.clean.master.boost.m.r;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivetix.common.base.PlainActivity;

import cool.clean.master.boost.R;

/**
 * Result screen: what a tool did, from the result extras it is sent.
 */
public class RActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.result_title)).setText(title(getIntent().getIntExtra("resultType", 0)));
        StringBuilder details = new StringBuilder();
        line(details, R.string.result_size, getIntent().getStringExtra("resultSize"));
        line(details, R.string.result_size_mb, getIntent().getStringExtra("resultSizeMB"));
        // For a missing score getLongExtra would return 0, and "0" is not empty, so this check
        // keeps the line to scores actually sent.
        if (getIntent().hasExtra("appscore")) {
            line(details, R.string.result_app_score, getIntent().getLongExtra("appscore", 0));
        }
        line(details, R.string.result_percent, getIntent().getStringExtra("resultPercent"));
        line(details, R.string.result_current_temp, getIntent().getStringExtra("resultCurrentTemp"));
        line(details, R.string.result_source, getIntent().getStringExtra("source"));
        ((TextView) findViewById(R.id.result_details)).setText(details.toString().trim());
    }

    @Override
    protected int getLayoutId() {
        // super.onCreate inflates this layout, so it must hold the toolbar fi as well as
        // result_title and result_details.
        return R.layout.result;
    }

    /**
     * The headline of a result type: 2 a junk clean; 4 a cooling; 6 a CPU that was not hot;
     * 8 a CPU cooled a short while ago.
     */
    private static int title(int resultType) {
        switch (resultType) {
            case 2:
                return R.string.result_junk;
            case 4:
                return R.string.result_cooled;
            case 6:
                return R.string.result_normal;
            case 8:
                return R.string.result_recent;
            // 0, the default when no resultType was sent, and any other number get the plain
            // title.
            default:
                return R.string.title_result;
        }
    }

    private void line(StringBuilder details, int format, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            // getString fills the value into the resource's format string; onCreate trims away the
            // newline after the last line.
            details.append(getString(format, value)).append('\n');
        }
    }
}
