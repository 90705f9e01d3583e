/*
 * Home worktable screen. Each resume runs a server version check unless a download dialog is
 * pending, and only when no forced update blocks it does it load the app grid, run a kick-out
 * check and load notices. The version, startup and notice observers are built once, kept in
 * fields, and resubscribed on every reload. downloadDialog and versionInfo are written by the
 * version check and read by onResume to decide whether to finish the activity or reload. Observers
 * touch views found in onViewCreated and the ViewModel made in onCreate, so they depend on that
 * lifecycle order having already run.
 */
package com.md.cloud.mobile.main.worktable;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.cyletra.libdownload.view.FlowDownloadFragmentDialog;
import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog;
import com.cyletra.libloadingview.loadingview.NoticeFragmentDialog2;
import com.im.lib.manager.IMLoginManager;
import com.md.chinacpc.mobile.R;
import com.md.cloud.business.datasource.api.bean.CheckVersionReqBody;
import com.md.cloud.business.datasource.api.bean.VersionRespBody;
import com.md.cloud.business.datasource.api.error.ApiException;
import com.md.cloud.business.datasource.entity.NoticeEntity;
import com.md.cloud.business.datasource.entity.StartupEntity;
import com.md.cloud.business.datasource.entity.WebAppEntity;
import com.md.cloud.mobile.fragment.BaseAppFragment;
import com.md.cloud.mobile.login.LoginActivity;
import com.md.libbaseui.common.activity.ToolbarConfig;
import com.md.libbaseui.common.ui.widget.TextSwitchView;
import com.md.libbaseui.common.util.ToastUtils;
import com.pritelio.webview.WebActivity;
import com.tbruyelle.rxpermissions3.RxPermissions;

import worktable.StartupViewModel;
import worktable.WorktableAdapter;

import workitems.WorktableItem;

import api.ApiClient;

import prefs.SharedPrefs;

import rxscope.ScopeBinder;

import config.AppConfig;

import statuslayout.StatusLayoutHelper;

import rxobserver.ResultObserver;

import callback.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class WorktableFragment extends BaseAppFragment {
    private StartupViewModel viewModel;
    private TextSwitchView switcherView;
    private LinearLayout noticeVisibleLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Created on the first check and reused, so a status-layout retry resubscribes the same
     * observer.
     */
    ResultObserver<VersionRespBody> versionObserver;

    private void checkVersion() {
        // Local version number. It is sent in the request body and compared with the server's
        // versionCode.
        final int versionCode = 319;

        if (versionObserver == null) {
            // Binds the shared status layout over fl_container, and its retry action runs the
            // whole version check again.
            versionObserver = new ResultObserver<>(new BaseObserver<VersionRespBody>(StatusLayoutHelper.getInstance().bind(requireView().findViewById(R.id.fl_container)).onRetry(() -> {
                checkVersion();
            })) {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onEmpty() {
                    // An empty version response counts as "no update", so the worktable loads as
                    // it does after a successful check.
                    super.onEmpty();
                    // Refresh data
                    loadStartup();
                    reloadData();
                }

                @Override
                public void onSuccess(VersionRespBody body) {
                    super.onSuccess(body);
                    // Kept so onResume can tell a forced update from an optional one.
                    versionInfo = body;

                    try {
                        // 数字版本号
                        int remoteVersionCode = Integer.parseInt(body.getVersionCode());
                        if (versionCode < remoteVersionCode) {
                            // Storage permission is requested before the download dialog is built.
                            // The dialog is shown only when it is granted.
                            new RxPermissions(requireActivity())
                                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                                        if (permission.granted) {
                                            // Drops any earlier dialog so two download dialogs
                                            // never stack.
                                            if (downloadDialog != null) {
                                                downloadDialog.dismiss();
                                            }
                                            downloadDialog = FlowDownloadFragmentDialog.Companion.newInstance(body.getTitle(), body.getContent(), body.getUrl(), body.getForceUpdate());

                                            // A failed download is routed into onFailure, which
                                            // shows the status layout with its retry.
                                            downloadDialog.setRetryCallback(this::showNetworkError);
                                            downloadDialog.show(requireActivity().getSupportFragmentManager(), "");
                                            // Returning here skips the forced-update exit below,
                                            // so the activity stays open while the dialog
                                            // downloads.
                                            return;
                                        } else if (permission.shouldShowRationale) {
                                            Toast.makeText(requireActivity(), "拒绝了权限", Toast.LENGTH_SHORT).show();

                                        } else {
                                            Toast.makeText(requireActivity(), "拒绝了权限", Toast.LENGTH_SHORT).show();
                                        }
                                        // A denied permission on a forced update closes the
                                        // activity, since the app cannot continue without
                                        // updating.
                                        if (body.getForceUpdate()) {
                                            requireActivity().finish();
                                        }
                                    });


                        }
                        // Only a forced update keeps the worktable from loading.
                        if (versionCode >= remoteVersionCode || !body.getForceUpdate()) {
                            loadStartup();
                            reloadData();
                        }
                    } catch (Exception e) {
                        ToastUtils.show("版本号格式错误");
                    }

                }

                // Returns a Kotlin Unit type so it can serve as the dialog's retry callback.
                private Unit showNetworkError() {
                    onFailure(new RuntimeException("网络错误，请重试"));
                    return null;
                }
            });
        }
        // Sends the local version code and delivers the result to the cached observer.
        ApiClient.getAppService().checkVersion(new CheckVersionReqBody(versionCode)).as(ScopeBinder.bind(this)).subscribe(versionObserver);
    }

    /**
     * Static, so its value is shared across fragment instances. loadStartup rewrites it to 2 or 3,
     * and the span lookup reads it for full-row items.
     */
    private static int spanCount = 2;
    private WorktableAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyHintLayout;
    private ResultObserver<StartupEntity> startupObserver;
    private ResultObserver<NoticeEntity> noticeObserver;
    /**
     * Non-null from the moment an update dialog is shown until onResume clears it after a failed
     * optional download.
     */
    private FlowDownloadFragmentDialog downloadDialog;
    private VersionRespBody versionInfo;
    private LinearLayout moreNoticeLayout;
    private NoticeFragmentDialog noticeDialog;
    private NoticeFragmentDialog2 noticeDialog2;

    public WorktableFragment() {
        super(R.layout.worktable_fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModel
        viewModel = new ViewModelProvider(this).get(StartupViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a dialog exists, onResume does not recheck the version. A forced update exits once
        // its download finishes. An optional update whose download failed loads the grid and
        // clears the dialog, so the next resume checks the version again.
        if (downloadDialog != null) {
            if (versionInfo.getForceUpdate()) {
                // 强制更新直接退出
                if (downloadDialog.getDownloadFinished())
                    requireActivity().finish();
            } else {
                // 非强制更新检查是否下载失败
                if (downloadDialog.getDownloadFailed()) {
                    loadStartup();

                    downloadDialog = null;
                }
            }
        } else {
            // The first resume, or any resume after the dialog is cleared, starts from the version
            // check.
            checkVersion();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views found here are used later by the observer callbacks.
        initToolbar(view);
        initRecyclerView(view);
        noticeVisibleLayout = view.findViewById(R.id.notice_visiable);
        switcherView = view.findViewById(R.id.switcher);
        moreNoticeLayout = view.findViewById(R.id.ll_more_notice);
    }

    private void initToolbar(View view) {
        setupToolbar(R.id.toolbarText, R.id.toolbar, ToolbarConfig.getInstance().newBuilder(), "首页");
    }

    private void initRecyclerView(View view) {
        adapter = new WorktableAdapter(this);
        gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        // Only the starting layout. loadStartup sets orientation and span count again from the app
        // count.
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 应用项占一格，其余占满一行
                if (adapter.getItem(position) instanceof WorktableItem.AppItem) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        // Turning animations off avoids item change animations when the list is replaced.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // The indicator line moves inside parentLayout as the list scrolls.
        View parentLayout = view.findViewById(R.id.parent_layout);
        View mainLine = view.findViewById(R.id.main_line);
        // 滚动指示条跟随列表水平滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 显示区域与总区域
                int extent = recyclerView.computeHorizontalScrollExtent();
                int range = recyclerView.computeHorizontalScrollRange();

                // The fraction runs from 0 at the start to 1 at the end; for example, offset 150
                // with range 1000 and extent 700 gives 0.5. When the content fits, it stays 0.
                float offset = range > extent ? (float) recyclerView.computeHorizontalScrollOffset() / (range - extent) : 0;
                // 滚动区域最大尺寸
                int width = parentLayout.getWidth() - mainLine.getWidth();
                mainLine.setTranslationX(width * offset);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Shown in place of the list when there are no apps.
        emptyHintLayout = view.findViewById(R.id.rl_empty_hint);
    }

    private void loadStartup() {
        if (startupObserver == null) {
            // Uses the same status layout as the version check, and retry reloads only the startup
            // data.
            startupObserver = new ResultObserver<>(new BaseObserver<StartupEntity>(StatusLayoutHelper.getInstance().bind(requireView().findViewById(R.id.fl_container)).onRetry(() -> {
                loadStartup();
            })) {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onEmpty() {
                    super.onEmpty();
                    // An empty response and an empty app list both show the hint and hide the
                    // list.
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(StartupEntity entity) {
                    if (entity.getAppList().size() == 0) {
                        emptyHintLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    emptyHintLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Each WebAppEntity is wrapped as an AppItem, and the items keep the server's
                    // order.
                    List<WorktableItem.AppItem> data = new ArrayList<>(entity.getAppList().size());
                    for (WebAppEntity item : entity.getAppList()) {
                        data.add(new WorktableItem.AppItem(item));
                    }

                    // 多于6个横向两行，否则纵向三列
                    if (data.size() > 6) {
                        spanCount = 2;
                        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    } else {
                        spanCount = 3;
                        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    }
                    gridLayoutManager.setSpanCount(spanCount);
                    // The layout manager is set again so the new orientation and span count take
                    // effect.
                    recyclerView.setLayoutManager(gridLayoutManager);

                    adapter.setItems(data);

                    noticeVisibleLayout.setVisibility(View.VISIBLE);

                    // The server's auto-login permission is stored in the shared AppConfig.
                    AppConfig.getInstance().setAutoLogin(entity.getStartUpPermissionVo().isHasAutoLoginPermission());
                }
            });
        }
        viewModel.loadStartup().as(ScopeBinder.bind(this)).subscribe(startupObserver);
    }

    private void loadNotices() {
        if (noticeObserver == null) {
            // Built without a status layout, so a failed notice load only shows a toast and leaves
            // the rest of the screen as it is.
            noticeObserver = new ResultObserver<>(new BaseObserver<NoticeEntity>() {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    ToastUtils.show(e.getMessage());
                }

                @Override
                public void onSuccess(NoticeEntity entity) {
                    List<NoticeEntity.Notice> notices = entity.getNotices();
                    if (notices != null && !notices.isEmpty()) {
                        // Titles keep the list order, so the position that a click reports maps
                        // straight back to notices.
                        String[] newStrings = new String[notices.size()];
                        int index = 0;
                        for (NoticeEntity.Notice item : notices) {
                            newStrings[index] = item.getTitle();
                            index += 1;
                        }
                        switcherView.setResources(newStrings);
                        // Each title stays on screen for 3000 ms before switching.
                        switcherView.setTextStillTime(3000L);
                        switcherView.setOnClickListener(new TextSwitchView.OnSwitchClickListener() {
                            @Override
                            public void onTextClick(int position) {
                                // The notice link gets the configured suffix before it opens in
                                // WebActivity.
                                String loadingUrl = notices.get(position).getLink() + AppConfig.getInstance().getLinkSuffix();
                                WebActivity.launch(requireContext(), loadingUrl);
                            }
                        });
                    }
                    // Clears the previous listener so a response without a link does not leave an
                    // older link active.
                    moreNoticeLayout.setOnClickListener(null);
                    if (entity.getLink() != null) {
                        moreNoticeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String loadingUrl = entity.getLink() + AppConfig.getInstance().getLinkSuffix();
                                WebActivity.launch(requireContext(), loadingUrl);
                            }
                        });
                    }

                    // 同一公告只弹一次，已读的公告 id 记录在本地
                    SharedPrefs sp = new SharedPrefs(getActivity(), "notice_prefs", Context.MODE_PRIVATE);
                    if (entity.getNotice() != null) {
                        String id = entity.getNotice().getId();
                        if (id != null) {
                            // The last accepted id is stored under the prefix plus "id". The empty
                            // default means any non-null id shows the first time.
                            String filedId = sp.getString(AppConfig.getInstance().getPrefsPrefix() + "id", "");
                            if (!filedId.equals(entity.getNotice().getId())) {
                                // A dialog still open from an earlier load is dismissed before the
                                // new one is created.
                                if (noticeDialog2 != null) {
                                    noticeDialog2.dismiss();
                                }
                                noticeDialog2 = NoticeFragmentDialog2.newInstance().setMessage(entity.getNotice().getTitle()).setHtml(entity.getNotice().getContent()).setListener(new NoticeFragmentDialog2.NoticeAcceptListener() {
                                    @Override
                                    public void onAccept(Activity activity, NoticeFragmentDialog2 dialog) {
                                        // The id is saved only on accept, so a notice closed any
                                        // other way pops up again on the next load.
                                        SharedPrefs.Editor prefsWriter = sp.edit();
                                        prefsWriter.putString(AppConfig.getInstance().getPrefsPrefix() + "id", entity.getNotice().getId());
                                        // commit writes synchronously before the dialog closes.
                                        prefsWriter.commit();
                                        dialog.dismiss();
                                    }
                                }).setMinHeight(150);
                                noticeDialog2.show(getParentFragmentManager(), "");
                            }
                        }
                    }
                }
            });
        }
        viewModel.loadNotices().as(ScopeBinder.bind(this)).subscribe(noticeObserver);
    }

    /**
     * Called only from the version check paths that allow the worktable to load, and never on its
     * own.
     */
    private void reloadData() {
        // The kick-out check and the notice load run once the version check has found no forced
        // update pending.
        checkKickedOut();
        loadNotices();

    }

    private void checkKickedOut() {
        // A new observer is made on each call. Success and empty do nothing here beyond the base
        // class.
        viewModel.loadConfig().as(ScopeBinder.bind(this)).subscribe(new ResultObserver<>(new BaseObserver<Object>() {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (e instanceof ApiException) {
                    String code = ((ApiException) e).getCode();
                    // 错误码 10：提示后清除登录状态并回到登录页
                    if (!TextUtils.isEmpty(code) && "10".equals(code)) {
                        if (noticeDialog != null) {
                            noticeDialog.dismiss();
                        }
                        noticeDialog = NoticeFragmentDialog.newInstance(e.getMessage()).setListener(new NoticeFragmentDialog.NoticeAcceptListener() {
                            @Override
                            public void onAccept(Activity activity, NoticeFragmentDialog dialog) {
                                // On accept, the code sends a logout request, removes the push
                                // alias, logs out of IM, clears the local API cache and closes
                                // this activity. It then blanks the saved password and autoaccount
                                // and opens the login screen.
                                ApiClient.getUserService().logout().as(ScopeBinder.bind(getActivity())).subscribe(r -> Log.d("TAG", "logout: " + r.getMessage()));
                                JPushInterface.deleteAlias(getActivity(), 0);
                                IMLoginManager.instance().setKickedOut(false);
                                IMLoginManager.instance().logOut();
                                ApiClient.getLocalCache().clear();
                                dialog.dismiss();
                                requireActivity().finish();
                                SharedPrefs prefs = new SharedPrefs(getActivity(), "security_prefs", Context.MODE_PRIVATE);
                                // apply writes these blanked credentials asynchronously, unlike
                                // the commit used for notice ids.
                                SharedPrefs.Editor editor = prefs.edit();
                                editor.putString("password", "");
                                editor.putString("autoaccount", "");
                                editor.apply();
                                LoginActivity.launchWithMainFlag(requireContext(), true);
                            }
                        });
                        noticeDialog.show(getParentFragmentManager(), "");
                    } else {
                        ToastUtils.show(e.getMessage());
                    }
                } else {
                    ToastUtils.show(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
            }

            @Override
            public void onEmpty() {
                super.onEmpty();
            }
        }));
    }
}
