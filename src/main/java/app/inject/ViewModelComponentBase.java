package app.inject;

/**
 * Base type that ViewModelMapping extends, so the mapping can supply a().
 */
public abstract class ViewModelComponentBase implements y8.d_2.a_2, a9.a_2 {
}
