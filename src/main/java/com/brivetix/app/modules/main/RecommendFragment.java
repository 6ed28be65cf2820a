/*
 * Shows a single recommendation card, either for big files or for the app manager, chosen on each
 * resume from the remote config and from times kept in Prefs. onResume asks chooseRecommendType
 * for a type and fills the card only when that type differs from the last one shown. The big file
 * card uses the last ScanManager result. The app manager card uses an RxJava scan of app cache and
 * data sizes, run on an io thread and delivered on the main thread. The listener gets false
 * whenever a card is switched or hidden, and true about two seconds after filling starts, so the
 * host can show or hide the card.
 */
package com.brivetix.app.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetix.app.config.jsonbean.AppConfigBean;
import com.brivetix.common.base.BaseFragment;

import cool.clean.master.boost.R;
import cool.clean.master.boost.a.u.m.AMActivity;
import cool.clean.master.boost.b.u.BFActivity;

import java.util.List;
import java.util.Random;

import app.push.AppCacheItem;
import app.push.AppConfigManager;
import app.push.CacheScanner;
import app.push.FileSizeFormatter;
import app.push.JunkItem;
import app.push.PackageHelper;
import app.push.Prefs;
import app.push.ScanManager;
import app.push.SizeCallback;
import app.push.TimeUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RecommendFragment extends BaseFragment {
    private TextView titleText;
    private TextView sizeText;
    private TextView scanStatusText;
    private TextView actionButton;
    /**
     * Set by the host through setRecommendListener; it may be unset, so every use is null-checked.
     */
    private RecommendFragment.RecommendListener listener;
    /**
     * The app size scan; disposed when the fragment is destroyed, so that no result reaches a
     * fragment without its activity.
     */
    private Disposable appSizeScan;
    /**
     * Type currently on the card: -1 for none, 0 for big files, 1 for the app manager.
     * chooseRecommendType also reads it to keep a tie stable across resumes.
     */
    private int lastRecommendType = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cr, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appSizeScan != null) {
            appSizeScan.dispose();
        }
    }

    public void setRecommendListener(RecommendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfigBean.Recommend recommend = AppConfigManager.getConfig().getRecommend();
        // With the feature disabled the listener is told false and the method returns early,
        // leaving lastRecommendType as it was.
        if (!recommend.enable) {
            if (listener != null) {
                listener.onRecommendReady(false);
            }
            return;
        }

        int type = chooseRecommendType(recommend);

        // An unchanged type leaves the card and listener alone; for example, resuming twice with
        // type 1 runs the app size scan only the first time.
        if (lastRecommendType != type) {
            lastRecommendType = type;
            if (listener != null) {
                listener.onRecommendReady(false);
            }
            switch (lastRecommendType) {
                // For -1 the listener gets false a second time and no card is filled.
                case -1:
                    if (listener != null) {
                        listener.onRecommendReady(false);
                    }
                    break;
                case 0:
                    showBigFileRecommend();
                    break;
                case 1:
                    showAppManagerRecommend();
                    break;
            }
        }

    }

    /**
     * Returns 0 for big files, 1 for the app manager, or -1 for neither. Each type needs its
     * config flag and at least interval days since its stored time. Example: with interval 3, big
     * files shown 5 days ago and the app manager used 1 day ago, only big files fit, so the result
     * is 0. If both fit, the older time wins. Equal times, such as both 0 on a first run, pick at
     * random only while nothing has been shown yet, and otherwise keep lastRecommendType.
     */
    private int chooseRecommendType(AppConfigBean.Recommend recommend) {

        long bigFileLastShowTime = Prefs.getLong("rec_big_file_show_time", 0L);
        // This time is written by NavigationFragment when its App Manager entry is clicked, not by
        // this class.
        long appManagerLastShowTime = Prefs.getLong("am_last_use_time", 0L);

        long now = System.currentTimeMillis();
        // interval is in days. A stored time of 0 (never shown) makes the time condition hold.
        boolean isTimeFitForBigFile = (now - bigFileLastShowTime) >= recommend.interval * DateUtils.DAY_IN_MILLIS && recommend.bigFile;
        boolean isTimeFitForAppManager = (now - appManagerLastShowTime) >= recommend.interval * DateUtils.DAY_IN_MILLIS && recommend.appManager;

        int type;
        // 根据时间进行情况选择推荐类型
        if (isTimeFitForBigFile && isTimeFitForAppManager) {
            long olderShowTime = Math.min(bigFileLastShowTime, appManagerLastShowTime);
            Random random = new Random();
            if (bigFileLastShowTime == appManagerLastShowTime) {
                if (lastRecommendType == -1) {
                    type = random.nextInt(2);
                } else {
                    type = lastRecommendType;
                }
            } else if (olderShowTime == bigFileLastShowTime) {
                type = 0;
            } else if (olderShowTime == appManagerLastShowTime) {
                type = 1;
            } else {
                type = random.nextInt(2);
            }
        } else if (isTimeFitForBigFile) {
            type = 0;
        } else if (isTimeFitForAppManager) {
            type = 1;
        } else {
            type = -1;
        }
        return type;
    }


    /**
     * Lists installed apps through CacheScanner, then asks computeSize for each one and counts the
     * callbacks. When the count reaches the list size, it emits {app count, total cache + data
     * bytes} once and completes. An empty app list triggers no callback, so nothing is emitted and
     * the listener never gets true for this card.
     */
    private void showAppManagerRecommend() {
        final long startTime = System.currentTimeMillis();
        appSizeScan = Observable.create(new ObservableOnSubscribe<Long[]>() {
            // These counters belong to the ObservableOnSubscribe object and are shared by every
            // size callback of this scan.
            int scanned = 0;
            long totalSize = 0;

            @Override
            public void subscribe(final ObservableEmitter<Long[]> emitter) throws Exception {
                final List<AppCacheItem> list = CacheScanner.listApps(PackageHelper.getAppContext());
                for (final AppCacheItem appCacheItem : list) {
                    CacheScanner.computeSize(appCacheItem.getPackageName(), new SizeCallback() {
                        @Override
                        public void onSizeComputed(long cacheSize, long dataSize) {
                            appCacheItem.setCacheSize(cacheSize);
                            appCacheItem.setDataSize(dataSize);
                            scanned++;
                            totalSize = totalSize + (cacheSize + dataSize);
                            if (scanned >= list.size()) {
                                emitter.onNext(new Long[]{(long) list.size(), totalSize});
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long[]>() {
            @Override
            public void accept(Long[] countAndSize) throws Exception {
                long packageCount = countAndSize[0];
                long size = countAndSize[1];
                sizeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ev));
                // Zero apps or zero total bytes shows the fallback texts instead of a count and a
                // size.
                if (packageCount <= 0 || size <= 0) {
                    titleText.setText(R.string.kl);
                    sizeText.setText(R.string.c1);
                    scanStatusText.setText(R.string.ki);
                    actionButton.setText(R.string.e3);
                } else {
                    titleText.setText(Html.fromHtml(getString(R.string.kh, packageCount)));
                    sizeText.setText(FileSizeFormatter.format(size));
                    scanStatusText.setText(R.string.ki);
                    actionButton.setText(R.string.kn);
                }
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AMActivity.class));
                    }
                });
                // Pads the wait to 2 seconds from the start of the scan: a scan of 1500 ms waits
                // 500 ms more, while one of 2500 ms gives -500, which is clamped to 0 so the
                // listener is told at once.
                long deltaTime = 2000 - (System.currentTimeMillis() - startTime);
                if (deltaTime <= 0) {
                    deltaTime = 0;
                }
                actionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onRecommendReady(true);
                        }
                    }
                }, deltaTime);
            }
        });
    }

    private void showBigFileRecommend() {
        // The show time is recorded first, so the next chooseRecommendType measures the big file
        // interval from this moment.
        Prefs.putLong("rec_big_file_show_time", System.currentTimeMillis());
        List<JunkItem> list = ScanManager.getInstance().getResult().getItems();
        long size = 0;
        for (JunkItem junkItem : list) {
            size = size + junkItem.getSize();
        }
        long lastScanTime = Prefs.getLong("last_scan_time", 0L);
        int fileCount = list.size();
        sizeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.ev));
        // Fallback texts appear when there are no items, the total is zero, or TimeUtils.isRecent
        // says the last scan is not recent.
        if (fileCount <= 0 || size <= 0 || !TimeUtils.isRecent(lastScanTime)) {
            titleText.setText(R.string.kl);
            sizeText.setText(R.string.ho);
            scanStatusText.setText(R.string.kk);
            actionButton.setText(R.string.e3);
        } else {
            titleText.setText(Html.fromHtml(getString(R.string.kj, fileCount)));
            sizeText.setText(FileSizeFormatter.format(size));
            scanStatusText.setText(R.string.kk);
            actionButton.setText(R.string.kn);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BFActivity.class));
            }
        });

        // Fixed 2000 ms wait, the same minimum the app manager card pads to, since the data here
        // is read without a scan.
        actionButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onRecommendReady(true);
                }
            }
        }, 2000);
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.r1);
        sizeText = view.findViewById(R.id.ku);
        scanStatusText = view.findViewById(R.id.r2);
        // This button id comes from the com.facebook.ads R class, not from the app's own R.
        actionButton = view.findViewById(com.facebook.ads.R.id.button);
    }

    /**
     * ready is false when no card is to be shown or a new one is about to be filled, and true once
     * a card has been filled and its delay has passed.
     */
    public interface RecommendListener {
        void onRecommendReady(boolean ready);
    }
}
