package app.inject;

/**
 * Base type that ViewModelMapping extends, so the mapping can supply viewModelMap().
 */
public abstract class ViewModelComponentBase implements ComponentTypes.ViewModelMapEntryPoint, ComponentTypes.GeneratedComponent {
}
