/*
 * Side navigation panel: three single-column lists of tool entries from ToolItemProvider, each
 * driven by its own ToolAdapter, plus a toggle button reported to the host activity. The host
 * activity must implement ClickListener, since onCreate casts it directly. Binding a row sets its
 * icon, title and an optional badge by item type. Clicking a row launches the matching screen,
 * some only after a permission grant or a readiness callback, and mostly tags the intent with
 * source "Leftside", logs an analytics event and clears badge flags both in Prefs and on the item
 * itself.
 */
package com.brivetix.app.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.brivetix.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;
import com.brivetix.common.base.BaseFragment;

import cool.clean.master.boost.R;
import cool.clean.master.boost.a.u.m.AMActivity;
import cool.clean.master.boost.b.u.BFActivity;
import cool.clean.master.boost.m.c.CCActivity;
import cool.clean.master.boost.m.f.FActivity;
import cool.clean.master.boost.m.i.VActivity;
import cool.clean.master.boost.m.i.VRActivity;
import cool.clean.master.boost.m.n.NMActivity;
import cool.clean.master.boost.m.p.PBActivity2;
import cool.clean.master.boost.m.p.PMActivity;
import cool.clean.master.boost.m.p.a.BSActivity;
import cool.clean.master.boost.m.s.JCActivity;
import cool.clean.master.boost.m.s.SActivity;

import java.util.ArrayList;
import java.util.List;

import app.push.JunkCleanFacade;
import app.push.VipManager;
import app.push.LikeHelper;
import app.push.VipInfo;
import app.push.ToolItemProvider;
import app.push.ToolItem;
import app.push.PermissionHelper;
import app.push.Analytics;
import app.push.UpdateHelper;
import app.push.Prefs;

public class NavigationFragment extends BaseFragment {
    private ToolAdapter primaryAdapter;
    private ToolAdapter secondaryAdapter;
    private ToolAdapter tertiaryAdapter;
    /**
     * Set in onCreate by casting the host activity; a host that does not implement ClickListener
     * fails there with ClassCastException.
     */
    private NavigationFragment.ClickListener listener;
    private ToolItemProvider itemProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (NavigationFragment.ClickListener) getActivity();
        // The provider supplies the three item lists used when the view is built.
        itemProvider = new ToolItemProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cj, container, false);
        RecyclerView primaryList = view.findViewById(R.id.q8);
        RecyclerView secondaryList = view.findViewById(R.id.q6);
        RecyclerView tertiaryList = view.findViewById(R.id.q_);
        ImageView toggleButton = view.findViewById(R.id.q3);
        // The tap is only forwarded; what the menu button does is up to the host's onMenuClick.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onMenuClick();
                }
            }
        });
        // Each adapter keeps the list returned by the provider, so flag changes on those ToolItem
        // objects show the next time a row is bound.
        primaryAdapter = new NavigationFragment.ToolAdapter(getActivity(), itemProvider.getPrimaryItems());
        secondaryAdapter = new NavigationFragment.ToolAdapter(getActivity(), itemProvider.getSecondaryItems());
        tertiaryAdapter = new NavigationFragment.ToolAdapter(getActivity(), itemProvider.getTertiaryItems());
        // A span count of 1 lays the grid out as a single vertical column.
        primaryList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        primaryList.setAdapter(primaryAdapter);
        secondaryList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        secondaryList.setAdapter(secondaryAdapter);
        tertiaryList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        tertiaryList.setAdapter(tertiaryAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Caches the row's icon, title and badge views so binding does not search the layout again.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView badgeView;

        ToolViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.v2);
            titleView = itemView.findViewById(R.id.sl);
            badgeView = itemView.findViewById(R.id.v3);
        }
    }

    /**
     * Untyped RecyclerView.Adapter: onCreateViewHolder and onBindViewHolder delegate to
     * createItemViewHolder and bindItem, and the cast in onBindViewHolder relies on every holder
     * having come from createItemViewHolder.
     */
    class ToolAdapter extends RecyclerView.Adapter {
        /**
         * Replaced by the constructor's list; the initial empty list is never used once the
         * constructor has run.
         */
        private List<ToolItem> items = new ArrayList<>();
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ToolViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        ToolAdapter(Context context, List<ToolItem> items) {
            this.items = items;
            this.context = context;
        }

        public ToolViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.eb, parent, false);
            return new ToolViewHolder(itemView);
        }

        /**
         * Fills one row: common icon and title first, then type-specific extras, then a click
         * listener bound to this row's item. With an empty list getItemCount is 0, so no row is
         * bound at all.
         */
        public void bindItem(ToolViewHolder holder, int position) {
            if (items.size() > 0) {
                final ToolItem item = items.get(position);
                holder.iconView.setImageResource(item.iconRes);
                holder.titleView.setText(item.titleRes);
                // A recycled row may still show the badge of the item it held before.
                holder.badgeView.setVisibility(View.GONE);

                // BIG_FILE and VIP show a badge with background eb when their flag is set, and
                // hide it otherwise. SCHEDULED_BOOST shows a badge with background fy when its
                // flag is set. VIP also swaps the icon when VipManager enables the VIP icon, and
                // FEEDBACK prefixes its title with "VIP " for VIP users. All other types keep the
                // plain row.
                switch (item.type) {
                    case BIG_FILE:
                        if (item.showBigFileBadge) {
                            holder.badgeView.setVisibility(View.VISIBLE);
                            holder.badgeView.setBackgroundResource(R.drawable.eb);
                            holder.badgeView.setText(R.string.ra);
                        } else {
                            holder.badgeView.setVisibility(View.GONE);
                        }
                        break;
                    case SCHEDULED_BOOST:
                        if (item.showScheduledBadge) {
                            holder.badgeView.setVisibility(View.VISIBLE);
                            holder.badgeView.setBackgroundResource(R.drawable.fy);
                            holder.badgeView.setText(R.string.rn);
                        }
                        break;
                    case VIP:
                        if (item.showVipBadge) {
                            holder.badgeView.setVisibility(View.VISIBLE);
                            holder.badgeView.setBackgroundResource(R.drawable.eb);
                            holder.badgeView.setText(R.string.rb);
                        } else {
                            holder.badgeView.setVisibility(View.GONE);
                        }
                        if (VipManager.getInstance().isVipIconEnabled()) {
                            holder.iconView.setImageResource(R.drawable.js);
                        }
                        break;
                    case FEEDBACK:
                        if (VipManager.getInstance().isVip()) {
                            // Looks the title text up through the fragment's context so the prefix
                            // can be joined to the string resource, e.g. a title "Feedback"
                            // becomes "VIP Feedback".
                            holder.titleView.setText("VIP " + getContext().getResources().getString(item.titleRes));
                        }
                        break;
                    default:
                        break;
                }

                // A new listener is set on every bind, replacing the one left by the row's
                // previous item; the final item captured here is the one its flags are cleared on.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (item.type) {
                            case JUNK_CLEANER:
                                // The screen opens only from onReady, once JunkCleanFacade's start
                                // call with argument 0 reports back.
                                JunkCleanFacade.Companion.getInstance().start(getContext(), 0, new JunkCleanFacade.Callback() {
                                    @Override
                                    public void onReady() {
                                        startActivity(new Intent().setClass(getActivity(), JCActivity.class)
                                                .putExtra("source", "Leftside"));
                                    }
                                });
                                break;
                            case BATTERY_SAVER:
                                startActivity(new Intent().setClass(getActivity(), BSActivity.class)
                                        .putExtra("source", "Leftside"));
                                Analytics.logEvent("HomeToolsBatteryCli");
                                break;
                            case PHONE_BOOST:
                                startActivity(new Intent().setClass(getActivity(), PBActivity2.class)
                                        .putExtra("source", "Leftside"));
                                break;
                            // Besides opening the screen, this click resets the App Manager
                            // recommendation timer in RecommendFragment through the stored time
                            // below.
                            case APP_MANAGER:
                                startActivity(new Intent().setClass(getActivity(), AMActivity.class)
                                        .putExtra("source", "Leftside"));
                                Analytics.logEvent("HomeToolsAppManagerCli");
                                // Stores the click time under "am_last_use_time", which the recommend card reads.
                                Prefs.put("am_last_use_time", System.currentTimeMillis());
                                break;
                            case BIG_FILE:
                                // BFActivity opens only after READ_EXTERNAL_STORAGE is granted;
                                // the string and drawable ids are passed to PermissionHelper for
                                // its prompt. A grant also clears the stored
                                // "is_trigger_big_file_red" flag and the item's badge flag, and
                                // the badge disappears the next time this row is bound.
                                PermissionHelper.getInstance().request(getContext(),
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                startActivity(new Intent().setClass(getActivity(), BFActivity.class)
                                                        .putExtra("source", "Leftside"));
                                                Analytics.logEvent("HomeToolsBigFilesCli");
                                                Prefs.put("is_trigger_big_file_red", false);
                                                item.showBigFileBadge = false;
                                            }
                                        }, R.string.ot, R.string.os, R.string.ps, R.drawable.mu);

                                break;
                            case PHOTO_CLEANER:
                                // Same permission flow as big files, opening PMActivity on grant;
                                // no badge flag is involved.
                                PermissionHelper.getInstance().request(getContext(),
                                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                        new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                startActivity(new Intent(getActivity(), PMActivity.class)
                                                        .putExtra("source", "Leftside"));
                                                Analytics.logEvent("HomeToolsPhotoCleanCli");
                                            }
                                        }, R.string.ot, R.string.os, R.string.ps, R.drawable.mu);
                                break;
                            case NOTIFICATION_CLEANER:
                                // When JunkCleanFacade reports that it is not enabled, the welcome
                                // screen opens, otherwise the notification list. In both cases the
                                // stored "notification_main_point" flag is cleared and the click
                                // is tracked.
                                if (!JunkCleanFacade.Companion.getInstance().isEnabled(getContext())) {
                                    getContext().startActivity(new Intent(getContext(), NotificationWelcomeActivity.class)
                                            .putExtra("source", "Leftside"));
                                } else {
                                    Intent intent = new Intent(getContext(), NotificationListActivity.class);
                                    intent.putExtra("source", "Leftside");
                                    getContext().startActivity(intent);
                                }
                                Prefs.put("notification_main_point", false);
                                Analytics.trackEvent("SideToolNoticeCli");
                                break;
                            case VIP:
                                // Active VIP info opens VRActivity; null or inactive info opens
                                // VActivity. Both paths clear the stored "is_vip_show" flag and
                                // the item's badge flag.
                                VipInfo vipInfo = VipManager.getInstance().getVipInfo();
                                Context context = getActivity();
                                if (vipInfo != null && vipInfo.isActive()) {
                                    startActivity(new Intent().setClass(context, VRActivity.class));
                                } else {
                                    startActivity(new Intent().setClass(context, VActivity.class));
                                }
                                Prefs.put("is_vip_show", false);
                                item.showVipBadge = false;
                                break;
                            case CPU_COOLER:
                                startActivity(new Intent().setClass(getActivity(), CCActivity.class)
                                        .putExtra("source", "Leftside"));
                                Analytics.logEvent("HomeToolsCupCli");
                                break;
                            case SETTING:
                                Analytics.logEvent("HomeToolsSettingCli");
                                startActivity(new Intent().setClass(getActivity(), SActivity.class));
                                break;
                            case NETWORK:
                                startActivity(new Intent().setClass(getActivity(), NMActivity.class)
                                        .putExtra("source", "Leftside"));
                                break;
                            case FEEDBACK:
                                // The feedback click is logged only for users who are not VIP, but
                                // the screen opens for everyone.
                                if (!VipManager.getInstance().isVip()) {
                                    Analytics.logEvent("HomeToolsFeedbackCli");
                                }
                                startActivity(new Intent().setClass(getActivity(), FActivity.class));
                                break;
                            case LIKE:
                                LikeHelper.show(getActivity());
                                break;
                            // Like and update entries delegate entirely to their helpers and start
                            // no activity here.
                            case UPDATE:
                                UpdateHelper.check(getActivity());
                                break;
                            default:
                                break;
                        }
                    }
                });


            }
        }

        /**
         * Equals the size of the list passed to the constructor.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Implemented by the host activity; onMenuClick runs when the toggle button is tapped, and
     * only if the listener is not null.
     */
    public interface ClickListener {
        void onMenuClick();
    }
}
