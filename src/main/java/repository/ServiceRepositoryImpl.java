/*
 * Holds a ServiceApi given at construction and defines no methods of its own.
 */
package repository;

import datasource.api.ServiceApi;

import app.api.ServiceRepository;

public class ServiceRepositoryImpl implements ServiceRepository {

    public final ServiceApi api;

    public ServiceRepositoryImpl(ServiceApi api) {
        this.api = api;
    }
}
