package app.api;

import com.md.cloud.business.datasource.api.bean.ApiResponse;

import call.ApiCall;

public interface StatusApi {

    /**
     * Yields the general ApiResponse wrapper rather than a specific payload type.
     */
    ApiCall<ApiResponse> getStatus();
}
