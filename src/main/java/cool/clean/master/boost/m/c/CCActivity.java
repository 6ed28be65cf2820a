/*
 * A CPU cooling screen. It reads the temperature and kills running apps in the background, then
 * chains three views: the scan view, the thermometer with the watch view, and the finish view. It
 * then opens RActivity with the result. Each phase starts from the previous one's end callback.
 * Prefs keys "cpu_cool_clean_time" and "cpu_cool_clean_final" are shared across visits. A clean
 * inside the configured protect window skips the cooling phase and shows the already-cooled text.
 * The CoolerEngine singleton holds this screen's listener until onDestroy clears it.
 */
package cool.clean.master.boost.m.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.brivetix.app.modules.cpuCooling.view.CPUWatchView;
import com.brivetix.app.modules.cpuCooling.view.CpuBoostView;
import com.brivetix.app.modules.phoneBoost.FunctionFinishView;
import com.brivetix.app.view.snow_temp.ThermometerAnimView;
import com.brivetix.common.base.BaseActivity;

import cool.clean.master.boost.R;
import cool.clean.master.boost.m.r.RActivity;

import java.util.List;
import java.util.concurrent.Callable;

import app.push.AppConfigManager;
import app.push.StatsReporter;
import app.push.AppCleaner;
import app.push.ProcessScanner;
import app.push.TempReader;
import app.push.RunningApp;
import app.push.TempChecker;
import app.push.CoolerEngine;
import app.push.DeviceUtil;
import app.push.Analytics;
import app.push.TaskRunner;
import app.push.Prefs;
import io.reactivex.functions.Consumer;

public class CCActivity extends BaseActivity{
    ThermometerAnimView thermometer;
    private Toolbar toolbar;
    private CpuBoostView boostView;
    private FunctionFinishView finishView;
    AnimatorSet animatorSet;
    /**
     * True when TempChecker judged currentTemp high; only assigned here.
     */
    private boolean cooled;
    /**
     * The higher of the sensor reading and the launching intent's "cpu_temp" extra.
     */
    int currentTemp = 0;
    private String source;
    /**
     * Stays -1 until the scan's posted task runs. It becomes 6 for a normal temperature, 4 for a
     * high one, and 8 when the protect window skips cooling. The value is forwarded to RActivity
     * as "resultType".
     */
    private int resultType = -1;
    private CPUWatchView watchView = null;
    /**
     * The end-of-phase callback shared by the scan view and the watch view.
     */
    public interface StateListener{ void onStateChanged(); }
    private Handler handler = new Handler();
    /**
     * Set to 1 when the last clean falls inside the protect window, otherwise 0; it selects both
     * the skip path and the already-cooled text.
     */
    private int recentlyCleaned = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        initToolbar();
        initViews();
        // Must run before initCooling, which reads source to pick the report code.
        handleIntent(getIntent());
        initCooling();
        Analytics.logEvent("OpenCpuCoolerView");
        Analytics.logViewEvent("CpuScanViewShow");
        // Example: protect time 300000 ms, last clean 100000 ms ago; 100000 < 300000 gives
        // recentlyCleaned = 1. With no stored time, the default 0 makes the difference the full
        // epoch time, which normally exceeds the window.
        startTime = System.currentTimeMillis();
        long coolProtect = AppConfigManager.getConfig().getProtectControl().getCpuProtectTime();
        long lastCleanTime = Prefs.getLong("cpu_cool_clean_time", 0L);
        if (startTime - lastCleanTime < coolProtect) {
            recentlyCleaned = 1;
        } else {
            recentlyCleaned = 0;
            // Outside the window the final flag is reset, so showFinishView cannot show the
            // already-cooled text from an older run.
            Prefs.putString("cpu_cool_clean_final", "NO");
        }
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.fi);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.hq);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        finishView = findViewById(R.id.ij);
        finishView.setShowSize(12);
        boostView = findViewById(R.id.ig);
        watchView = findViewById(R.id.ii);
        thermometer = findViewById(R.id.ih);
    }

    /**
     * Cancelling a running shrink fires its end callback, which sets GONE. The VISIBLE on the next
     * line comes after that callback, so the grow animation still shows. The thermometer's own
     * animation starts only once the 0-to-1 scale in 500 ms finishes.
     */
    public void showThermometer(){
        if(animatorSet != null){
            animatorSet.cancel();
        }
        thermometer.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(thermometer,"scaleX",0.0f,1.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(thermometer,"scaleY",0.0f,1.0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                thermometer.startAnim();
            }
        });
        animatorSet.start();
    }

    /**
     * Mirror of showThermometer. Cancelling a grow fires its end callback, which calls startAnim.
     * The stopAnim that follows undoes it. The view is set to GONE only after the 1-to-0 scale
     * completes.
     */
    public void hideThermometer(){
        if(animatorSet != null){
            animatorSet.cancel();
        }
        thermometer.stopAnim();
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(thermometer,"scaleX",1.0f,0.0f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(thermometer,"scaleY",1.0f,0.0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                thermometer.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initCooling() {
        currentTemp = TempReader.readCpuTemp();
        int intentTemp = getIntent().getIntExtra("cpu_temp", 0);
        // Example: sensor 38 and extra 45 give 45. A missing extra reads as 0, so the sensor value
        // wins unless it is negative.
        currentTemp = currentTemp > intentTemp ? currentTemp : intentTemp;
        // A "float_cpu" source reports one code; any other or missing source reports the other.
        if(!TextUtils.isEmpty(source) && "float_cpu".equals(source)){
            StatsReporter.getInstance().report("33006");
        }else {
            StatsReporter.getInstance().report("33004");
        }
        // Posting defers the work until the view's queue runs, after layout. All listeners are
        // wired before startScan, so the scan's end callback is never missed.
        boostView.post(new Runnable() {
            @Override public void run() {
                if (!TempChecker.isHighTemp(currentTemp)) {
                    cooled = false;
                    resultType = 6;
                } else {
                    cooled = true;
                    resultType = 4;
                }
                Analytics.logEventWithValue("CpuCooldownPreTem", "" + currentTemp);
                boostView.setStateListener(new StateListener() {
                    @Override public void onStateChanged() {
                        // The isActive check keeps a phase that ends after the screen was closed
                        // from starting views or the finish flow.
                        if (isActive()) {
                            if (recentlyCleaned == 1) {
                                // Skip path: no thermometer or watch phase, straight to the finish
                                // view.
                                resultType = 8;
                                showFinishView(true);
                            } else {
                                showThermometer();
                                watchView.startWatch();
                                Analytics.logViewEvent("CpuCooldownViewShow");
                            }
                        }
                    }
                });
                // The thermometer's own animation ending triggers its shrink-out.
                thermometer.setListner(new ThermometerAnimView.AnimListener() {
                    @Override
                    public void onAnimFinish() {
                        hideThermometer();
                    }
                });
                watchView.setStateListener(new StateListener() {
                    @Override public void onStateChanged() {
                        if (isActive()) {
                            Analytics.logViewEvent("CpuCooldownViewClose");
                            showFinishView(true);
                        }
                    }
                });
                boostView.startScan();
            }
        });

        // Runs alongside the scan animation and is never awaited. Each package returned by the
        // scanner is killed in turn; an empty list does nothing.
        TaskRunner.execute(new Runnable() {
            @Override public void run() {
                List<RunningApp> runningApps = ProcessScanner.getRunningApps(CCActivity.this);
                for (RunningApp runningApp : runningApps) {
                    AppCleaner.killApp(runningApp.getPackageName());
                }
            }
        });
    }

    @Override public void onBackPressed() {
        // Stay time in whole seconds by integer division; 12500 ms gives 12.
        Analytics.logEventWithValue("CpuCancelPageStayTime", "" + (System.currentTimeMillis() - startTime) / 1000);
        // Cancels the shared engine so a cooling run started by showFinishView does not continue.
        // finish() is called directly instead of the base back handling.
        CoolerEngine.getInstance().cancel();
        finish();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation takes the same path as the back key, including the stay-time event
                // and the engine cancel.
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override protected void onNewIntent(Intent intent) {
        // Only source and the analytics events change. setIntent is not called, so initCooling's
        // getIntent still sees the first intent, and cooling is not restarted.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves source unchanged. A notification launch with source "popup" logs
        // "real_active" twice.
        if (intent != null) {
            boolean fromNotification = intent.getBooleanExtra("Notification", false);
            source = intent.getStringExtra("source");
            if (fromNotification) {
                Analytics.trackEvent(intent.getStringExtra("clickAction"), null, null);
                Analytics.trackEventWithParams("real_active", null, null, null);
                Analytics.trackEvent("Enter_App", null, null);
            }
            if ("popup".equals(source)) {
                Analytics.trackEventWithParams("real_active", null, null, null);
            }
        }
    }

    /**
     * Static, so it is shared by all instances. onCreate sets it and both the finish and the
     * cancel events measure from it.
     */
    public static long startTime = 0;

    /**
     * withStats adds the drop temperature (default 35) and currentTemp to the result intent as
     * strings.
     */
    private void showFinishView(final boolean withStats) {
        Analytics.logEventWithValue("CpuScanFinishTime", "" + (System.currentTimeMillis() - startTime) / 1000);
        final int dropTemp = Prefs.getInt("cpu_cool_drop_temp", 35);
        finishView.setVisibility(View.VISIBLE);
        Analytics.logViewEvent("CpuFinishViewShow");
        // Both conditions must hold: a previous run set the flag to "YES" and this visit is inside
        // the protect window. Otherwise the flag is reset and the engine runs.
        if (Prefs.getString("cpu_cool_clean_final","NO").equals("YES") && recentlyCleaned == 1) {
            finishView.setShowtext(Html.fromHtml(getString(R.string.e_)));
        } else {
            Prefs.putString("cpu_cool_clean_final", "NO");
            final int cpuTemp = CoolerEngine.getInstance().getPendingCount();
            // The engine's pending count is shown only when positive.
            if (cpuTemp > 0) {
                finishView.setShowtext(Html.fromHtml(getString(R.string.e9, cpuTemp)));
            }
            CoolerEngine.getInstance().setListener(coolerListener);
            CoolerEngine.getInstance().startCooling();
        }
        // Progress starts after the first layout so the view has a size. Removing the listener
        // inside it keeps the start to a single call.
        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.startProgress(100);
            }
        });
        finishView.setAnimaEndListenner(new FunctionFinishView.AnimaEndListener() {
            @Override public void onAnimaEnd(boolean result) {
                // A false result leaves the screen in place; only true continues to RActivity.
                if (result) {
                    Analytics.logViewEvent("CpuFinishViewClose");
                    finishView.showFinish();
                    // The one-second delay lets the finish state show. isActive stops the launch
                    // if the screen closed meanwhile.
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isActive()) {
                                Intent intent = new Intent(getApplicationContext(), RActivity.class);
                                // CLEAR_TOP brings an existing RActivity forward and clears
                                // activities above it instead of stacking another copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("resultType", resultType);
                                if (withStats) {
                                    intent.putExtra("resultSize", String.valueOf(dropTemp));
                                    intent.putExtra("resultCurrentTemp", String.valueOf(currentTemp));
                                }
                                intent.putExtra("source", source);
                                startActivity(intent);
                                // Transitions are suppressed unless the device uses the default
                                // ones.
                                if (!DeviceUtil.useDefaultTransition())
                                    overridePendingTransition(0, 0);
                                Analytics.trackEvent("EnterResult_CPUCooling_Page", null, null);
                                finish();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * The engine may call from any thread, so all view work is moved to the UI thread. A positive
     * endTemp only updates the text. Zero or below ends the run: a temperature read is queued on
     * TaskRunner, and after it completes the engine is finished. The "YES" flag is then stored and
     * the already-cooled text shown; the read value itself is not used.
     */
    private CoolerEngine.Listener coolerListener = new CoolerEngine.Listener() {
        @Override public void onUpdate(final int endTemp) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (endTemp > 0) {
                        finishView.setShowtext(Html.fromHtml(
                                getString(R.string.e9, endTemp)));
                    } else {
                        TaskRunner.submit(new Callable() {
                            @Override public Object call() throws Exception {
                                return queryTemp();
                            }

                            public Integer queryTemp() throws Exception {
                                return TempReader.readCpuTemp();
                            }
                        })
                                .subscribe(new Consumer<Integer>() {
                                    @Override public void accept(Integer integer) throws Exception {
                                        CoolerEngine.getInstance().finishCooling();
                                        // Lets a later visit inside the protect window take the
                                        // already-cooled branch of showFinishView.
                                        Prefs.putString("cpu_cool_clean_final", "YES");
                                        finishView.setShowtext(Html.fromHtml(getString(R.string.e_)));
                                    }
                                });
                    }
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every posted message and callback on this screen's handler; a null token matches
        // all of them.
        Analytics.logViewEvent("CpuViewClose");
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(boostView != null){
            // Stops the scan so its state listener does not fire after destruction.
            boostView.stopScan();
        }
        // The set is cancelled first: its end callback starts the thermometer, which is then
        // stopped.
        if(animatorSet != null){
            animatorSet.cancel();
        }
        if(thermometer != null){
            thermometer.stopAnim();
        }
        // The engine is shared; this screen's listener goes with it.
        CoolerEngine.getInstance().setListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logged on each stop, so a screen that goes to the background and comes back logs it more
        // than once.
        Analytics.logViewEvent("CpuScanViewClose");
    }
}
