/*
 * Long-running service that hosts the IM managers and responds to login lifecycle events. onCreate
 * initialises LoginSp and SystemConfigSp, subscribes to the event bus, registers nine manager
 * singletons with IMManagerAdministrator and briefly enters the foreground. Each onStartCommand
 * then starts the managers. LoginEvent values trigger the per-account config and database setup,
 * followed by manager callbacks in a fixed order, while logout and onDestroy reset the managers.
 * Clients bind to obtain the service through IMServiceBinder and reach the managers through its
 * getters, which look each manager up in the administrator on every call.
 */
package com.im.lib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.im.lib.db.DBInterface;
import com.im.lib.db.entity.MessageEntity;
import com.im.lib.db.sp.ConfigurationSp;
import com.im.lib.db.sp.LoginSp;
import com.im.lib.db.sp.SystemConfigSp;
import com.im.lib.event.LoginEvent;
import com.im.lib.event.PriorityEvent;
import com.im.lib.manager.IMContactManager;
import com.im.lib.manager.IMGroupManager;
import com.im.lib.manager.IMHeartBeatManager;
import com.im.lib.manager.IMLoginManager;
import com.im.lib.manager.IMManagerAdministrator;
import com.im.lib.manager.IMMessageManager;
import com.im.lib.manager.IMReconnectManager;
import com.im.lib.manager.IMSessionManager;
import com.im.lib.manager.IMSocketManager;
import com.im.lib.manager.IMUnreadMsgManager;
import com.im.lib.utils.Logger;

import de.greenrobot.event.EventBus;

public class IMService extends Service {

    private Logger logger = Logger.getLogger(IMService.class);
    // 配置信息
    private LoginSp loginSp = LoginSp.instance();
    /**
     * Obtained when the service object is built, but initialised with a context only in onCreate.
     */
    private SystemConfigSp systemConfigSp = SystemConfigSp.instance();
    // 数据库
    private DBInterface dbInterface = DBInterface.instance();

    /**
     * The same binder object is returned to every client that binds.
     */
    private IMServiceBinder binder = new IMServiceBinder();

    /**
     * Looked up on every call rather than cached in a field, unlike loginSp and systemConfigSp.
     */
    public ConfigurationSp getConfigSp() {
        return ConfigurationSp.getInstance();
    }

    /**
     * 客户端首次初始化成功
     */
    private void onNormalLoginOk() {
        logger.d("IMService#onLogin Successful");
        // initAccountData runs first in each login handler, so the per-login config and database
        // exist before any manager callback runs.
        initAccountData();
        getContactManager().onNormalLoginOk();
        getSessionManager().onNormalLoginOk();
        getGroupManager().onNormalLoginOk();
        getUnReadMsgManager().onNormalLoginOk();
        getReconnectManager().onNormalLoginOk();
        getMessageManager().onLoginSuccess();
        // The heartbeat manager is notified here and in onLocalNetOk but not in onLocalLoginOk.
        getHeartBeatManager().onloginNetSuccess();
    }

    /**
     * 客户端登陆成功 -> 已从服务器同步到全部数据到本地数据库
     */
    private void onLocalLoginOk() {
        // Unlike the other two login handlers, this one notifies neither the unread-message
        // manager nor the heartbeat manager.
        initAccountData();
        getContactManager().onLocalLoginOk();
        getGroupManager().onLocalLoginOk();
        getSessionManager().onLocalLoginOk();
        getReconnectManager().onLocalLoginOk();
        getMessageManager().onLoginSuccess();
    }

    /**
     * 客户端登陆成功 -> 还没从服务器同步到最新数据到本地数据库
     */
    private void onLocalNetOk() {
        initAccountData();
        getContactManager().onLocalNetOk();
        getGroupManager().onLocalNetOk();
        getSessionManager().onLocalNetOk();
        getUnReadMsgManager().onLocalNetOk();
        getReconnectManager().onLocalNetOk();
        getHeartBeatManager().onloginNetSuccess();
    }

    /**
     * 注销
     */
    private void onLogout() {
        logger.d("IMService#onLogout");
        // The managers are reset but stay registered, so a later onStartCommand can start them
        // again without re-registering.
        resetManagers();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 初始化账号信息
     */
    private void initAccountData() {
        Context context = getApplicationContext();
        // The login id picks which account's config file and database are opened, so this only
        // makes sense once the login manager holds the id, which the LoginEvent callers ensure.
        int loginId = getLoginManager().getLoginId();
        ConfigurationSp.init(context, loginId);
        dbInterface.initDbHelp(context, loginId);
    }

    public DBInterface getDbInterface() {
        return dbInterface;
    }

    public LoginSp getLoginSp() {
        return loginSp;
    }

    private IMHeartBeatManager getHeartBeatManager() {
        // Each getter returns whatever instance registerManager put into the administrator during
        // onCreate.
        return IMManagerAdministrator.getInstance().getManager(IMHeartBeatManager.class);
    }

    public IMLoginManager getLoginManager() {
        return IMManagerAdministrator.getInstance().getManager(IMLoginManager.class);
    }

    public IMContactManager getContactManager() {
        return IMManagerAdministrator.getInstance().getManager(IMContactManager.class);
    }

    public IMGroupManager getGroupManager() {
        return IMManagerAdministrator.getInstance().getManager(IMGroupManager.class);
    }

    public IMMessageManager getMessageManager() {
        return IMManagerAdministrator.getInstance().getManager(IMMessageManager.class);
    }

    public IMSessionManager getSessionManager() {
        return IMManagerAdministrator.getInstance().getManager(IMSessionManager.class);
    }

    public IMUnreadMsgManager getUnReadMsgManager() {
        return IMManagerAdministrator.getInstance().getManager(IMUnreadMsgManager.class);
    }

    public IMReconnectManager getReconnectManager() {
        return IMManagerAdministrator.getInstance().getManager(IMReconnectManager.class);
    }

    private void registerEventBus() {
        // With this EventBus, a priority of 10 means this service receives an event before
        // subscribers of lower priority on the same delivery thread mode.
        EventBus.getDefault().register(this, 10);
    }

    private void unregisterEventBus() {
        // Sticky events are dropped before unsubscribing, so a new subscriber does not receive
        // login state left over from this service.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    private void registerManager() {
        // All nine singletons are registered here; starting them waits until onStartCommand, and
        // resetting happens on logout and in release.
        IMManagerAdministrator.getInstance().registerManager(IMSocketManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMLoginManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMContactManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMMessageManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMGroupManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMSessionManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMUnreadMsgManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMReconnectManager.instance());
        IMManagerAdministrator.getInstance().registerManager(IMHeartBeatManager.instance());
    }

    private void startManagers() {
        // Passes the application context, which outlives this service, to every manager.
        IMManagerAdministrator.getInstance().startManagers(getApplicationContext());
    }

    private void resetManagers() {
        IMManagerAdministrator.getInstance().resetManagers();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.i("IMService onCreate");
        Context context = getApplicationContext();
        // The two preference stores are initialised before anything else, so code that runs
        // afterwards can read them.
        loginSp.init(context);
        systemConfigSp.init(context);
        // Subscribing here, before onStartCommand starts the managers, means login events the
        // managers post afterwards reach onEvent.
        registerEventBus();
        registerManager();
        // 以前台服务方式启动，提高服务优先级
        startForegroundNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        logger.i("IMService onBind");
        return binder;
    }

    private void release() {
        // Managers are reset first, then the bus subscription is removed, and the database is
        // closed last.
        resetManagers();
        unregisterEventBus();
        dbInterface.close();
    }

    @Override
    public void onDestroy() {
        logger.i("IMService onDestroy");
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.i("IMService onStartCommand");
        // 启动全部 manager
        startManagers();
        // START_STICKY asks the system to recreate the service after it is killed; each recreation
        // or repeated startService calls startManagers again.
        return START_STICKY;
    }

    public class IMServiceBinder extends Binder {

        public IMService getService() {
            // Bound clients receive the service object itself, which gives them the public
            // getters.
            return IMService.this;
        }

    }

    /**
     * 心跳包丶重连..../在相关manager 里面进一步看到 获取新消息丶获取分组里成员信息....是在loginEvent决定的.
     */
    public void onEvent(LoginEvent loginEvent) {
        // LoginEvent values not listed below are ignored.
        switch (loginEvent) {
            case LOGIN_OK:
                onNormalLoginOk();
                break;
            case LOCAL_LOGIN_SUCCESS:
                onLocalLoginOk();
                break;
            case LOCAL_LOGIN_MSG_SERVICE:
                onLocalNetOk();
                break;
            case LOGIN_OUT:
                onLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 收到新消息时加入未读消息
     */
    public void onEvent(PriorityEvent event) {
        // Only MSG_RECEIVED_MESSAGE is handled, and its object is cast straight to MessageEntity.
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                MessageEntity entity = (MessageEntity) event.object;
                logger.d("未读消息 -> id:%s", entity.getFromId());
                getUnReadMsgManager().add(entity);
                break;

            default:
                break;
        }
    }

    /**
     * 启动前台服务
     */
    private void startForegroundNotification() {
        //设置service为前台服务，提高优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 onward, a foreground notification needs a channel; calling
            // createNotificationChannel again with the same id does not create a second channel.
            String CHANNEL_ONE_ID = "im_service";
            String CHANNEL_ONE_NAME = "IM服务";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setAutoCancel(true)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();
            // startForeground requires a non-zero id; the same id, 1000, is used in both branches.
            startForeground(1000, notification);
        } else {
            // Before Android 8, an empty Notification is enough to enter the foreground.
            startForeground(1000, new Notification());
        }
        // 立即移除前台通知
        stopForeground(true);
    }

}
