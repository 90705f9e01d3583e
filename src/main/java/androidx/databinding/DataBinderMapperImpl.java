package androidx.databinding;

/**
 * The app's binding mapper: the layouts of each module that binds data.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * All three modules' mappers are added, so a layout from any of them resolves to its binding.
     */
    DataBinderMapperImpl() {
        addMapper(new com.cyletra.libloadingview.DataBinderMapperImpl());
        addMapper(new com.cyletra.libdownload.DataBinderMapperImpl());
        addMapper(new com.cyletra.bulethoothdemoapplication.DataBinderMapperImpl());
    }
}
