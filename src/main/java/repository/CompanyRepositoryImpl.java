/*
 * Holds a CompanyApi given at construction and defines no methods of its own.
 */
package repository;

import datasource.api.CompanyApi;

import app.api.CompanyRepository;

public class CompanyRepositoryImpl implements CompanyRepository {

    public final CompanyApi api;

    public CompanyRepositoryImpl(CompanyApi api) {
        this.api = api;
    }
}
