package app.api;

import com.md.cloud.business.datasource.entity.StartupEntity;

import call.ApiCall;

public interface StartupApi {

    ApiCall<StartupEntity> getStartup(String cpu, String board, boolean isNew);

    /**
     * The response is typed Object, so no particular response shape is assumed.
     */
    ApiCall<Object> ping();
}
