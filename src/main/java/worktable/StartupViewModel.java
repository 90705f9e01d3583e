/*
 * Lifecycle-aware view model that exposes startup data as RxJava Observables: notices, the startup
 * entity and a ping result. It holds no state of its own, and each call delegates to a repository
 * obtained from Repositories.
 */
package worktable;

import android.app.Application;

import androidx.annotation.NonNull;

import com.cyletra.libbase.viewmodel.LifecycleViewModel;
import com.md.cloud.business.datasource.entity.NoticeEntity;
import com.md.cloud.business.datasource.entity.StartupEntity;

import appinfo.AppInfo;

import io.reactivex.Observable;

import app.registry.Repositories;

public class StartupViewModel extends LifecycleViewModel {
    public StartupViewModel(@NonNull Application application) {
        super(application);
    }

    public Observable<NoticeEntity> loadNotices() {
        return Repositories.getNoticeRepository().getNotice();
    }

    public Observable<StartupEntity> loadStartup() {
        // Also passes whether AppInfo reports the app as new, read through the Application this
        // view model holds.
        return Repositories.getStartupRepository().getStartup("2", "3", AppInfo.get(getApplication()).isNew());
    }

    public Observable<Object> loadConfig() {
        return Repositories.getStartupRepository().ping();
    }
}
