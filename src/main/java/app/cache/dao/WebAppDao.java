/*
 * Room DAO for the web-app data source; its clear() does nothing.
 */
package app.cache.dao;

import androidx.room.Dao;

import datasource.WebAppDataSource;

@Dao
public abstract class WebAppDao implements WebAppDataSource {

    @Override
    public void clear() {

    }
}
