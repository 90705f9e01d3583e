/*
 * Runs a contacts sync request and writes the returned users, organizations and organization-user
 * links into a local cache, then signals on a subject that the attempt is over. refresh starts the
 * chain. cacheSyncedData runs on each emitted response, and it is placed before the shared
 * scheduler transformer. emitSyncDone runs from doFinally once the stream completes, fails or is
 * disposed.
 */
package repository;

import android.annotation.SuppressLint;
import android.util.Log;

import com.md.cloud.business.datasource.api.bean.SyncContactsRespBody;
import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import datasource.api.UserApi;

import datasource.api.ContactsApi;

import datasource.api.OrganizationApi;

import datasource.OrganizationSyncApi;

import app.api.Refreshable;

import rx.RxSchedulers;

import log.DebugLog;

public class ContactsSyncRepositoryImpl implements Refreshable {

    public final UserApi api;
    public final ContactsApi contactsApi;
    public final OrganizationApi organizationApi;
    public final OrganizationSyncApi cache;
    /**
     * Emits true after each sync attempt ends. As a PublishSubject, it delivers only values
     * emitted after a listener subscribes, so a listener that subscribes late misses earlier
     * completions.
     */
    public final Subject<Boolean> syncSubject;

    public ContactsSyncRepositoryImpl(UserApi api, ContactsApi contactsApi, OrganizationApi organizationApi, OrganizationSyncApi cache) {
        this.syncSubject = PublishSubject.create();
        this.api = api;
        this.contactsApi = contactsApi;
        this.organizationApi = organizationApi;
        this.cache = cache;
    }

    @SuppressLint("CheckResult")
    @Override
    public void refresh() {
        // The success consumer is empty because caching already happens in doOnNext. Errors from
        // the request and from caching both end up in the error consumer, where they are only
        // logged.
        contactsApi.sync()
                .doOnNext(this::cacheSyncedData)
                .doFinally(this::emitSyncDone)
                .compose(RxSchedulers.transformer())
                .subscribe(syncContactsRespBody -> {
                }, throwable -> DebugLog.log("同步联系人失败：" + throwable.getMessage()));
    }

    /**
     * Users and organization-user links are replaced only when the response holds some, so an
     * empty list keeps the cached ones. Organizations are replaced even when their list is empty.
     */
    public final void cacheSyncedData(SyncContactsRespBody syncContactsRespBody) {
        List<UserEntity> contactEntities = syncContactsRespBody.getContacts();
        Log.d("TAG", "cacheContacts: "+contactEntities.size());
        if (!contactEntities.isEmpty()) {
                DebugLog.log("缓存同步的联系人");
                cache.replaceUsers(contactEntities);
        }
        List<OrganizationEntity> organizationEntities = syncContactsRespBody.getOrganizations();
        DebugLog.log("缓存同步的组织");
        cache.replaceOrganizations(organizationEntities);
        List<OrganizationUserEntity> organizationUserEntities = syncContactsRespBody.getOrganizationUsers();
        if (!organizationUserEntities.isEmpty()) {
            DebugLog.log("缓存同步的组织联系人关系");
            cache.replaceOrganizationUsers(organizationUserEntities);
        }
    }

    /**
     * Because this runs from doFinally, listeners hear that the sync ended even when the request
     * or the caching threw.
     */
    private void emitSyncDone() throws Exception {
        syncSubject.onNext(true);

    }
}
