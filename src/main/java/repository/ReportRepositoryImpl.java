/*
 * Holds a ReportApi given at construction and defines no methods of its own.
 */
package repository;

import datasource.api.ReportApi;

import app.api.ReportRepository;

public class ReportRepositoryImpl implements ReportRepository {

    public final ReportApi api;

    public ReportRepositoryImpl(ReportApi api) {
        this.api = api;
    }
}
