package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from: it hands every lookup to the app module's mapper, which
 * in turn collects those of the library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.synovik.inputmethod.DataBinderMapperImpl());
  }
}
