/*
 * A Room database over four entity tables at schema version 1. getInstance builds it once with
 * double-checked locking on the class, using the application context from ContextUtils and the
 * file name app.db.
 */
package app.cache;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.md.cloud.business.datasource.entity.OrganizationEntity;
import com.md.cloud.business.datasource.entity.OrganizationUserEntity;
import com.md.cloud.business.datasource.entity.UserEntity;
import com.md.cloud.business.datasource.entity.WebAppEntity;
import com.md.libbaseui.common.util.ContextUtils;

/**
 * The app's local tables: web apps and the synced contacts.
 */
@Database(entities = {WebAppEntity.class, OrganizationEntity.class, UserEntity.class, OrganizationUserEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile so that a thread passing the unlocked null check sees a fully built instance.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance() {
        if (instance == null) {
            // The second null check stops two threads that both saw null from each building a
            // database.
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(ContextUtils.getApp(), AppDatabase.class, "app.db").build();
                }
            }
        }
        return instance;
    }
}
