/*
 * Shows the finish screen after a clean and then hands its results on to RActivity. onCreate reads
 * result extras from the launching intent into fields, puts a size text on the finish view and
 * starts its progress animation once the view is laid out. When the animation reports it has
 * finished, a JumpToResultTask is posted to the view 1.5 seconds later. That task reads the same
 * fields, records the clean time, opens RActivity with the results and finishes this activity.
 * onDestroy clears the view's pending callbacks so the task cannot run after the activity is gone.
 */
package cool.clean.master.boost.m.s;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;

import com.brivetix.app.modules.phoneBoost.FunctionFinishView;
import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;
import cool.clean.master.boost.m.r.RActivity;

import app.push.Analytics;
import app.push.DeviceUtil;
import app.push.Prefs;

public class JTActivity extends BaseActivity {

    private Toolbar toolbar;
    private String[] resultSizes;
    private String[] resultSizeMbs;
    private String percent;
    private String source;
    /**
     * Stays 0 when the intent has no "resultSizeAppScore" extra.
     */
    private long appScore;
    private FunctionFinishView finishView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        setupToolbar();
        finishView = findViewById(R.id.k8);
        loadResultExtras();
        setupFinishView();
        // The extra "FirClnFinShow" event is tracked only when the static JCActivity.entryType
        // equals 1, and "CleanFiniFunViewShow" is logged on every create.
        if (JCActivity.entryType == 1) {
            Analytics.trackEvent("FirClnFinShow");
        }
        Analytics.logEvent("CleanFiniFunViewShow");
    }

    private void loadResultExtras() {
        // Must run before setupFinishView, which reads resultSizes to choose the shown text.
        resultSizes = getIntent().getExtras().getStringArray("resultSize");
        resultSizeMbs = getIntent().getExtras().getStringArray("resultSizeMB");
        appScore = getIntent().getExtras().getLong("resultSizeAppScore", 0);
        percent = getIntent().getExtras().getString("resultPercent");
        source = getIntent().getExtras().getString("source");
    }

    private void setupFinishView() {
        if (resultSizes != null && resultSizes.length > 0) {
            // The first two array elements are joined with no separator, e.g. {"12.5", "MB"} shows
            // "12.5MB".
            finishView.setShowtext(resultSizes[0] + resultSizes[1]);
        } else {
            // A null or empty size array falls back to a fixed string resource.
            finishView.setShowtext(getString(R.string.lo));
        }

        // Waits for a layout pass so the view has its size before animating.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first because global layout fires repeatedly, so the
                // progress animation starts only once.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startProgress(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimaEndListener() {
            @Override
            public void onAnimaEnd(boolean finish) {
                // Only a finished animation schedules the jump; posting on the view lets onDestroy
                // cancel it through the view's handler.
                if (finish) {
                    finishView.postDelayed(new JumpToResultTask(), 1500);
                }
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.fi);
        toolbar.setTitle(getString(R.string.hr));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // setElevation on the Toolbar itself exists only from API 21, hence the version check.
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getHandler returns null when the view is not attached; removeCallbacksAndMessages(null)
        // drops every pending runnable, including a queued JumpToResultTask.
        Handler handler = finishView.getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finishView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.logEvent("CleanFiniFunViewClose");
    }

    class JumpToResultTask implements Runnable {
        @Override
        public void run() {
            // Nothing happens when isActive() returns false, so no screen opens and no time is
            // stored.
            if (isActive()) {
                Prefs.putLong("LAST_JUNK_CLEAN_TIME", System.currentTimeMillis());
                Intent intent = new Intent(getApplicationContext(), RActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing RActivity forward and closes the
                // activities above it instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("resultType", 2);
                // The same check as setupFinishView; the size goes on as one joined string, and
                // only the first element of resultSizeMbs is sent.
                if (resultSizes != null && resultSizes.length > 0) {
                    intent.putExtra("resultSize", resultSizes[0] + resultSizes[1]);
                    intent.putExtra("resultSizeMB", resultSizeMbs[0]);
                    intent.putExtra("appscore", appScore);
                } else {
                    // An empty size string goes on when no sizes came in, and the MB value and app
                    // score are left out.
                    intent.putExtra("resultSize", "");
                }
                intent.putExtra("resultPercent", percent);
                intent.putExtra("source", source);
                JTActivity.this.startActivity(intent);
                // Passing 0 for both animations turns the transition off unless DeviceUtil asks
                // for the default one.
                if (!DeviceUtil.useDefaultTransition()) {
                    JTActivity.this.overridePendingTransition(0, 0);
                }
                // Finishing removes this screen, so Back from RActivity does not return here.
                JTActivity.this.finish();
            }
        }
    }
}
