/*
 * Declares one status request whose ApiResponse arrives through the returned Observable.
 */
package app.api;

import com.md.cloud.business.datasource.api.bean.ApiResponse;

import io.reactivex.Observable;

public interface StatusApi {

    Observable<ApiResponse> getStatus();
}
