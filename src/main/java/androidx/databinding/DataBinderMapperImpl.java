package androidx.databinding;

/**
 * The app's merged mapper, read by DataBindingUtil: the app module's mapper with its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alteno.renrentong.DataBinderMapperImpl());
    }
}
