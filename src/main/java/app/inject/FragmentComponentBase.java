package app.inject;

/**
 * Base type that ApplicationComponent extends. It only declares the interfaces it implements.
 */
public abstract class FragmentComponentBase implements u8.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, a9.a_2 {
}
