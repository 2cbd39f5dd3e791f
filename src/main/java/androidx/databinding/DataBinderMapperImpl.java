package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by this name. A binding compiler would write
 * it; this build has none, so it is written here: it hands every lookup to the app's own
 * com.milevio.zalrotia.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.milevio.zalrotia.DataBinderMapperImpl());
    }
}
