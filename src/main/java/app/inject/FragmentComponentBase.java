/*
 * Abstract base bundling the retained-component and entry-point interfaces; ApplicationComponent
 * extends it.
 */
package app.inject;

public abstract class FragmentComponentBase implements ComponentTypes.RetainedComponent, ComponentTypes.ActivityComponentBuilderEntryPoint, ComponentTypes.RetainedLifecycleEntryPoint, ComponentTypes.GeneratedComponent {
}
