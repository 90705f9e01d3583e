/*
 * Declares a startup fetch keyed by cpu, board and a flag, plus a ping, both replying through
 * Observable.
 */
package app.api;

import com.md.cloud.business.datasource.entity.StartupEntity;

import io.reactivex.Observable;

public interface StartupApi {

    Observable<StartupEntity> getStartup(String cpu, String board, boolean isNew);

    Observable<Object> ping();
}
